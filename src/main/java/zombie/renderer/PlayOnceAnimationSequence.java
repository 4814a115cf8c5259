package zombie.renderer;

public class PlayOnceAnimationSequence extends IAnimationSequence
{
	private final Runnable onDone;
	private boolean done;

	// onDone runs when playback ends.
	public PlayOnceAnimationSequence(AnimationLibraryManager.AnimationSequence sequence, Runnable onDone)
	{
		super(sequence);
		this.onDone = onDone;
	}

	@Override
	public void prepare(float startTime)
	{
		super.prepare(startTime);
		done = false;
	}

	@Override
	public TextureLibrary.Texture getFrame(float time)
	{
		int n = framesPlayed(time);
		// Ends once the last frame has had its time; the last frame then stays.
		if (n >= frames.length)
		{
			if (!done)
			{
				done = true;
				onDone.run();
			}
			return frames[frames.length - 1];
		}
		return frames[n];
	}
}
