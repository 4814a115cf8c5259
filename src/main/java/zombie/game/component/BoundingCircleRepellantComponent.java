package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.maths.MathsLibrary;
import zombie.world.ILevelTracer;

public class BoundingCircleRepellantComponent implements PhasedUpdatable
{
	public BoundingCircleRepellantComponent(UpdateableGameObject owner, ILevelTracer levelTracer, MathsLibrary mathsLib, float radius)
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
