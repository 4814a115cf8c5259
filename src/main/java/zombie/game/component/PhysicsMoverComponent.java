package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.maths.MathsLibrary;
import zombie.world.ILevelTracer;

public class PhysicsMoverComponent implements PhasedUpdatable
{
	public int FLAGS;

	public PhysicsMoverComponent(UpdateableGameObject owner, ILevelTracer levelTracer, MathsLibrary mathsLib)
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
