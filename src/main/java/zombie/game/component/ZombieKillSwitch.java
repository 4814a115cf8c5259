package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.Zombie;
import zombie.maths.Vector2;

public class ZombieKillSwitch implements PhasedUpdatable
{
	public ZombieKillSwitch(Zombie zombie)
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

	public void reset(Vector2 location)
	{
		// SKELETON
	}
}
