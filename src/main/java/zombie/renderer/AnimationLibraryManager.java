package zombie.renderer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class AnimationLibraryManager
{
	public static class AnimationSequence
	{
		// Frames in playing order.
		public TextureLibrary.Texture[] frames;

		// New sequence: this one followed by other.
		public AnimationSequence extend(AnimationSequence other)
		{
			// SKELETON
			return null;
		}

		// New sequence with the frames in reverse order.
		public AnimationSequence reverse()
		{
			// SKELETON
			return null;
		}
	}

	@Inject
	public AnimationLibraryManager()
	{
		// SKELETON
	}

	// Frames of the drawables texture_animation_<name>_<suffix>, ordered by suffix.
	public AnimationSequence getSequence(String name)
	{
		// SKELETON
		return null;
	}

	public AnimationSequence getSymmetricSequence(String name)
	{
		// SKELETON
		return null;
	}
}
