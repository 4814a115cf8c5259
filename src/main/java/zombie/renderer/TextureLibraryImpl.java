/*
 * A texture registry keyed by Android drawable resource id. The constructor reads the R.drawable
 * fields named texture_* or equal to the map texture name and creates one entry per id.
 * allocateTexture, by name or by id, returns the shared entry and creates it if it is missing.
 * loadToVideoMemory must then be called with a GL context to create a GL name for each registered
 * texture and upload it through the loader.
 */
package zombie.renderer;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import laststand.common.R;

public final class TextureLibraryImpl implements TextureLibrary {

	/**
	 * There is one TextureImpl per resource id. Holders of a texture see its name and loaded flag
	 * change when it is uploaded.
	 */
	private Map<Integer, TextureImpl> resourceIdToTexture = new HashMap<>();
	private final ITextureLoader loader;
	private Map<String, Integer> fileNameToResourceId;
	private final String mapTexture;


	@Inject
	public TextureLibraryImpl(ITextureLoader loader, @Named("mapTexture") String mapTexture) {
		this.loader = loader;
		this.fileNameToResourceId = getResourceMap(mapTexture);
		this.mapTexture = mapTexture;
		System.out.println("Creating texture library");
		// allocate every known texture
		for (Map.Entry<String, Integer> e : fileNameToResourceId.entrySet()) {
			allocateTexture(e.getValue());
		}
	}

	@Override
	public TextureLibrary.Texture allocateTexture(String name) {
		// Only the part before the first dot is kept, so texture_a.png and texture_a resolve
		// alike. An unknown name gives a null id, and unboxing it for the int overload throws
		// NullPointerException.
		String s = name.contains(".") ? name.split("\\.")[0] : name;
		Integer resourceId = fileNameToResourceId.get(s);
		return allocateTexture(resourceId);
	}

	@Override
	public TextureLibrary.Texture allocateTexture(int resourceId) {
		return getTextureByResource(resourceId);
	}

	@Override
	public void loadToVideoMemory(GL10 gl) {
		// Each call uploads every registered texture, including ones allocated after construction,
		// and generates a new GL name for each.
		for (Map.Entry<Integer, TextureImpl> entry : resourceIdToTexture.entrySet()) {
			loadBitmap(gl, entry.getValue());
		}
	}

	private Texture loadBitmap(GL10 gl, TextureImpl texture) {

		assert gl != null;
		assert texture != null;

		int[] mTextureNameWorkspace = new int[1];
		int[] mCropWorkspace = new int[4];

		int resource = texture.resource;
		// A resource id of -1 is refused before any GL call is made.
		if (resource == -1) {
			throw new RuntimeException("Attempt to load texture in unexpected state: " + texture.loaded + " " + texture.resource);
		}

		{
			// The texture name is generated, bound and stored before the loader runs, so GL
			// texture calls made during loading apply to this texture.
			gl.glGenTextures(1, mTextureNameWorkspace, 0);
			int error = gl.glGetError();
			// Each glGetError check turns a pending GL error code into an IllegalStateException
			// that carries the code.
			if (error != GL10.GL_NO_ERROR) {
				throw new IllegalStateException(Integer.toString(error));
			}

			assert error == 0;

			int textureName = mTextureNameWorkspace[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
			texture.name = textureName;

			error = gl.glGetError();
			if (error != GL10.GL_NO_ERROR) {
				throw new IllegalStateException(Integer.toString(error));
			}

			assert error == 0;


			// Minification uses nearest filtering and magnification uses linear filtering.
			// MODULATE multiplies each texel by the current colour.
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

			gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
					GL10.GL_MODULATE);

			loader.loadTexture(texture, gl);

			mCropWorkspace[0] = 0;
			mCropWorkspace[1] = texture.getHeight();
			mCropWorkspace[2] = texture.getWidth();
			mCropWorkspace[3] = -texture.getHeight();

			error = gl.glGetError();
			if (error != GL10.GL_NO_ERROR) {
				throw new IllegalStateException(Integer.toString(error));
			}

			// loaded becomes true only after the upload and the final error check succeed.
			texture.loaded = true;

		}
		return texture;
	}

	@Override
	public List<String> getTextureNames() {
		List<String> result = new Vector<>();
		for (Map.Entry<String, Integer> e : fileNameToResourceId.entrySet()) {
			// Only keys that start with texture are listed, so the map texture is left out unless
			// its name starts the same way.
			if (e.getKey().startsWith("texture")) {
				result.add(e.getKey());
			}
		}
		return result;
	}

	private static Map<String, Integer> getResourceMap(String mapTexture) {
		Map<String, Integer> result = new HashMap<>();
		Class<R.drawable> drawableClass = R.drawable.class;
		// Each matching static int field of R.drawable is a resource id, read with getInt(null). A
		// read failure is rethrown unchecked.
		for (Field f : drawableClass.getDeclaredFields()) {
			String name = f.getName();
			if (name.startsWith("texture_") || name.equals(mapTexture)) {
				try {
					result.put(name, f.getInt(null));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		return result;
	}

	private Texture getTextureByResource(int resourceID) {
		// An entry is created on the first request, and later requests for the same id return that
		// same instance.
		if (!resourceIdToTexture.containsKey(resourceID)) {
			TextureImpl t = new TextureImpl(resourceID);
			resourceIdToTexture.put(resourceID, t);
		}
		TextureLibrary.Texture result = resourceIdToTexture.get(resourceID);
		if (result == null) {
			throw new IllegalStateException();
		}
		return result;
	}

	public class TextureImpl implements TextureLibrary.Texture {
		private int height;
		private boolean loaded;
		private int name;
		private final int resource;
		private int width;

		/**
		 * An entry starts in the reset state: name, width and height are -1 and it is not loaded.
		 * TexturedQuad treats a name of -1 as not yet uploaded.
		 */
		private TextureImpl(int resourceId) {
			resource = resourceId;
			reset();
		}

		@Override
		public int getHeight() {
			return height;
		}

		@Override
		public int getResourceId() {
			return resource;
		}

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public boolean isLoaded() {
			return loaded;
		}

		@Override
		public int getName() {
			return name;
		}

		@Override
		public void setName(int name) {
			this.name = name;
		}

		@Override
		public void reset() {
			this.name = -1;
			this.width = -1;
			this.height = -1;
			this.loaded = false;
		}

		@Override
		public void setDimensions(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}
}
