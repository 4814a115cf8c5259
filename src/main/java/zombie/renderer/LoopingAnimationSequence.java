package zombie.renderer;

public class LoopingAnimationSequence extends IAnimationSequence
{
	public float frameRateOverride;

	public LoopingAnimationSequence(AnimationLibraryManager.AnimationSequence sequence)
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
