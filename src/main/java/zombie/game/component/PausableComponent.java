/*
 * Lets a component be switched off and on without removing it; reporting the inner component's
 * phase keeps it scheduled where it would run unwrapped.
 */
package zombie.game.component;

import zombie.game.PhasedUpdatable;

// Runs the wrapped component, in its phase, while not paused. Starts unpaused.
public class PausableComponent implements PhasedUpdatable
{
	private final PhasedUpdatable component;
	private boolean paused;

	public PausableComponent(PhasedUpdatable component)
	{
		this.component = component;
	}

	@Override
	public void update(float tickDelta)
	{
		// Ticks are skipped rather than stored, so on resume the inner component gets no catch-up
		// time.
		if (!paused)
		{
			component.update(tickDelta);
		}
	}

	@Override
	public PHASE getRunPhase()
	{
		return component.getRunPhase();
	}

	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	public boolean getPaused()
	{
		return paused;
	}
}
