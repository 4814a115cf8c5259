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

	private final Event[] events;
	private boolean started;
	private int lastFramePlayed;

	// Each event's callback runs whenever playback reaches its frame.
	public EventingLoopingAnimationSequence(AnimationLibraryManager.AnimationSequence sequence, Event... events)
	{
		super(sequence);
		this.events = events;
	}

	@Override
	public void prepare(float startTime)
	{
		super.prepare(startTime);
		started = false;
	}

	@Override
	public TextureLibrary.Texture getFrame(float time)
	{
		int n = framesPlayed(time);
		// The first call after prepare fires only the frame it shows, even when the start time
		// lies far back.
		if (!started)
		{
			lastFramePlayed = n - 1;
			started = true;
		}
		// Every frame passed since the last call counts, but at most one loop of them.
		for (int f = Math.max(lastFramePlayed + 1, n - frames.length + 1); f <= n; f++)
		{
			int index = loopedIndex(f);
			for (Event event : events)
			{
				if (event.frame == index)
				{
					event.callback.run();
				}
			}
		}
		lastFramePlayed = n;
		return frames[loopedIndex(n)];
	}
}
