package zombie.game.component;

import zombie.game.PhasedUpdatable;

public class TimerEventRaisingComponent implements PhasedUpdatable
{
	private final Runnable onElapsed;
	private final float seconds;
	private float remaining;
	private boolean running;

	// Idle until start is called.
	public TimerEventRaisingComponent(Runnable onElapsed, float seconds)
	{
		this.onElapsed = onElapsed;
		this.seconds = seconds;
	}

	@Override
	public void update(float tickDelta)
	{
		if (running)
		{
			remaining -= tickDelta;
			if (remaining <= 0)
			{
				// Stopped first, so onElapsed may start the timer again.
				running = false;
				onElapsed.run();
			}
		}
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.PROCESS;
	}

	// (Re)arms the timer; onElapsed runs once when the time has passed.
	public void start()
	{
		remaining = seconds;
		running = true;
	}
}
