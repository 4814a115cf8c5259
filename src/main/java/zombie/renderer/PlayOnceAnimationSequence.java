package zombie.renderer;

public class PlayOnceAnimationSequence extends IAnimationSequence
{
	// onDone runs when playback ends.
	public PlayOnceAnimationSequence(AnimationLibraryManager.AnimationSequence sequence, Runnable onDone)
	{
		// SKELETON
	}

	@Override
	public TextureLibrary.Texture getFrame(float time)
	{
		// SKELETON
		return null;
	}
}
