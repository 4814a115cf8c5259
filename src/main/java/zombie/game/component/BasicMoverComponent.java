package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.maths.MathsLibrary;

public class BasicMoverComponent implements PhasedUpdatable
{
	public BasicMoverComponent(UpdateableGameObject owner, MathsLibrary mathsLib)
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
}
