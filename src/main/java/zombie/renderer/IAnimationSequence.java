package zombie.renderer;

public abstract class IAnimationSequence
{
	// Frames per second of global time. Sequences whose callers leave it alone play at 20.
	public float frameRate = 20f;

	protected final TextureLibrary.Texture[] frames;
	private float startTime;

	protected IAnimationSequence(AnimationLibraryManager.AnimationSequence sequence)
	{
		this.frames = sequence.frames;
	}

	// startTime is in GlobalElapsedTimeProvider.get() units.
	public void prepare(float startTime)
	{
		this.startTime = startTime;
	}

	// Frame to show at global time (GlobalElapsedTimeProvider.get()); fires any callbacks passed on the way.
	public abstract TextureLibrary.Texture getFrame(float time);

	protected float getFrameRate()
	{
		return frameRate;
	}

	// Frames played since startTime, counted across loops. Never negative: sequences are prepared
	// no later than the times they are asked for, and game time only grows.
	protected int framesPlayed(float time)
	{
		return (int) Math.floor((time - startTime) * getFrameRate());
	}

	// Index into frames of the n-th frame played, when looping.
	protected int loopedIndex(int n)
	{
		return n % frames.length;
	}
}
