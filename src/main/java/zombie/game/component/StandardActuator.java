package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;

public class StandardActuator implements PhasedUpdatable
{
	public StandardActuator(UpdateableGameObject owner, float maxSpeed, float f)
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

	public void setMaxSpeed(float maxSpeed)
	{
		// SKELETON
	}
}
