/*
 * Hands out Texture handles by resource id or by name, and lists the texture names.
 * AnimationLibraryManager builds its sequences from those names, and ITextureLoader fills in each
 * texture's dimensions.
 */
package zombie.renderer;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public interface TextureLibrary
{
	interface Texture
	{
		int getHeight();

		int getResourceId();

		int getWidth();

		boolean isLoaded();

		// GL texture name, -1 while not loaded.
		int getName();

		void setName(int name);

		void reset();

		void setDimensions(int width, int height);
	}

	Texture allocateTexture(int resourceId);

	Texture allocateTexture(String name);

	void loadToVideoMemory(GL10 gl);

	List<String> getTextureNames();
}
