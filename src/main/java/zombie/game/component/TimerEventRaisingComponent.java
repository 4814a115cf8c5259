package zombie.game.component;

import zombie.game.PhasedUpdatable;

public class TimerEventRaisingComponent implements PhasedUpdatable
{
	public TimerEventRaisingComponent(Runnable onElapsed, float seconds)
	{
		// SKELETON
	}

	@Override
	public void update(float tickDelta)
	{
		// SKELETON
	}

	@Override
	public PHASE getRunPhase()
	{
		// SKELETON
		return null;
	}

	// (Re)arms the timer; onElapsed runs once when the time has passed.
	public void start()
	{
		// SKELETON
	}
}
