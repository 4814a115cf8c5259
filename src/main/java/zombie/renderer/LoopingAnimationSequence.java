/*
 * Loops through the frames: at 20 frames per second with 4 frames, 0.375 seconds after prepare is
 * frame 7, which shows index 3.
 */
package zombie.renderer;

public class LoopingAnimationSequence extends IAnimationSequence
{
	// Used instead of frameRate when not zero.
	public float frameRateOverride;

	public LoopingAnimationSequence(AnimationLibraryManager.AnimationSequence sequence)
	{
		super(sequence);
	}

	@Override
	public TextureLibrary.Texture getFrame(float time)
	{
		return frames[loopedIndex(framesPlayed(time))];
	}

	@Override
	protected float getFrameRate()
	{
		return frameRateOverride != 0 ? frameRateOverride : frameRate;
	}
}
