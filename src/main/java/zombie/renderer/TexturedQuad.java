/*
 * A quad drawn with a texture at a position and rotation. draw translates to location, rotates by
 * azimuth degrees about z, shifts by hackY along the rotated y axis, binds the texture's GL name
 * and lets Quad draw the geometry. All instances share one direct buffer of texture coordinates.
 */
package zombie.renderer;

import com.google.inject.Inject;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import zombie.maths.Vector2;

public class TexturedQuad extends Quad {

	public Vector2 location;
	private TextureLibrary.Texture texture;
	public float azimuth;
	public static final FloatBuffer mTexBuffer;
	protected float hackY;

	static {
		Vector2 ll = new Vector2(0, 1);	// top left
		Vector2 ul = new Vector2(0, 0);	// bottom left
		Vector2 ur = new Vector2(1, 0);	// bottom right
		Vector2 lr = new Vector2(1, 1);	// top right
		float[] texCoords = new float[]{
				ll.values[0], ll.values[1],
				ul.values[0], ul.values[1],
				ur.values[0], ur.values[1],
				lr.values[0], lr.values[1]
		};
		// A direct buffer in native order holds four corner pairs at 4 bytes per float. It is
		// rewound to 0 so that readers start at the first pair.
		ByteBuffer tbb = ByteBuffer.allocateDirect(texCoords.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		mTexBuffer = tbb.asFloatBuffer();
		mTexBuffer.put(texCoords);
		((Buffer) mTexBuffer).position(0);
	}

	@Inject
	public TexturedQuad() {
		super(0, 0);
	}

	public TexturedQuad(TextureLibrary.Texture texture, Vector2 location, float sizeX, float sizeY) {
		super(sizeX, sizeY);
		this.location = location;
		this.texture = texture;
	}

	@Override
	public void draw(GL10 gl) {
		gl.glTranslatef(location.values[0], location.values[1], 0);

		gl.glRotatef(azimuth, 0f, 0f, 1f);
		gl.glTranslatef(0f, hackY, 0f);

		int textureName = getTextureName();
		// A name of -1 means the texture has not been uploaded. The quad is still drawn, with
		// whichever texture is currently bound.
		if (textureName != -1) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
		} else {
			System.err.println("Error! Texture not loaded");
		}
		super.draw(gl);
	}

	public FloatBuffer getFloatBuffer() {
		// Returns a read-only view with its own position, so callers cannot change the shared
		// coordinates.
		return mTexBuffer.asReadOnlyBuffer();
	}

	public TextureLibrary.Texture getTexture() {
		return texture;
	}

	public void setTexture(TextureLibrary.Texture texture) {
		this.texture = texture;
	}

	protected int getTextureName() {
		return texture.getName();
	}
}
