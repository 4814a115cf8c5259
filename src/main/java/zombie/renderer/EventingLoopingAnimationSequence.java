package zombie.renderer;

public class EventingLoopingAnimationSequence extends LoopingAnimationSequence
{
	public static class Event
	{
		public final int frame;
		public final Runnable callback;

		public Event(int frame, Runnable callback)
		{
			this.frame = frame;
			this.callback = callback;
		}
	}

	// Each event's callback runs whenever playback reaches its frame.
	public EventingLoopingAnimationSequence(AnimationLibraryManager.AnimationSequence sequence, Event... events)
	{
		// SKELETON
		super(sequence);
	}

	@Override
	public TextureLibrary.Texture getFrame(float time)
	{
		// SKELETON
		return null;
	}
}
