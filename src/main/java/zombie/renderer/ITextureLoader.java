package zombie.renderer;

import javax.microedition.khronos.opengles.GL10;

public interface ITextureLoader
{
	// Uploads the texture's drawable into the currently bound GL name and calls texture.setDimensions.
	void loadTexture(TextureLibrary.Texture texture, GL10 gl);
}
