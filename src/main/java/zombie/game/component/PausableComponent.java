package zombie.game.component;

import zombie.game.PhasedUpdatable;

public class PausableComponent implements PhasedUpdatable
{
	public PausableComponent(PhasedUpdatable component)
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

	public void setPaused(boolean paused)
	{
		// SKELETON
	}

	public boolean getPaused()
	{
		// SKELETON
		return false;
	}
}
