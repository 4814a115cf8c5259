package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.maths.MathsLibrary;
import zombie.world.ILevelTracer;

public class EventDrivenPhysicsComponent implements PhasedUpdatable
{
	public interface OnCollisionEvent
	{
		boolean HandleCollisionWith(ILevelTracer.HitQuery query);
	}

	public EventDrivenPhysicsComponent(UpdateableGameObject owner, ILevelTracer levelTracer, MathsLibrary mathsLib, OnCollisionEvent onCollision, int flags)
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
