package zombie.renderer;

import com.google.inject.Inject;

import javax.microedition.khronos.opengles.GL10;

public class AndroidTextureLoader implements ITextureLoader
{
	@Inject
	public AndroidTextureLoader()
	{
		// SKELETON
	}

	@Override
	public void loadTexture(TextureLibrary.Texture texture, GL10 gl)
	{
		// SKELETON
	}
}
