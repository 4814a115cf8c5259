package zombie.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.google.inject.Inject;

import javax.microedition.khronos.opengles.GL10;

public class AndroidTextureLoader implements ITextureLoader
{
	private final Context context;

	@Inject
	public AndroidTextureLoader(Context context)
	{
		this.context = context;
	}

	@Override
	public void loadTexture(TextureLibrary.Texture texture, GL10 gl)
	{
		// Unscaled, so the texture keeps the size of its file whatever the screen density.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), texture.getResourceId(), options);
		// Thrown as IllegalStateException, so the renderer reports the device as not supported.
		if (bitmap == null)
		{
			throw new IllegalStateException("Cannot decode texture " + texture.getResourceId());
		}
		try
		{
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		}
		catch (IllegalArgumentException e)
		{
			throw new IllegalStateException(e);
		}
		texture.setDimensions(bitmap.getWidth(), bitmap.getHeight());
		bitmap.recycle();
	}
}
