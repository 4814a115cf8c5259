package zombie.renderer;

public abstract class IAnimationSequence
{
	public float frameRate;

	// startTime is in GlobalElapsedTimeProvider.get() units.
	public void prepare(float startTime)
	{
		// SKELETON
	}

	// Frame to show at global time (GlobalElapsedTimeProvider.get()); fires any callbacks passed on the way.
	public abstract TextureLibrary.Texture getFrame(float time);
}
