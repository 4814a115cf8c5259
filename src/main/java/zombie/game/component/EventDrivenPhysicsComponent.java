package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.world.ILevelTracer;

// Moves the owner by its velocity and reports the first thing on the way that shares a flag with
// flags. The owner is first moved to the point of impact; if the handler accepts the collision
// (returns true) the owner stays there and is scheduled for removal, otherwise it flies on.
public class EventDrivenPhysicsComponent implements PhasedUpdatable
{
	public interface OnCollisionEvent
	{
		boolean HandleCollisionWith(ILevelTracer.HitQuery query);
	}

	private final UpdateableGameObject owner;
	private final ILevelTracer levelTracer;
	private final MathsLibrary mathsLib;
	private final OnCollisionEvent onCollision;
	private final int flags;
	private final Vector2 end = new Vector2();

	public EventDrivenPhysicsComponent(UpdateableGameObject owner, ILevelTracer levelTracer, MathsLibrary mathsLib, OnCollisionEvent onCollision, int flags)
	{
		this.owner = owner;
		this.levelTracer = levelTracer;
		this.mathsLib = mathsLib;
		this.onCollision = onCollision;
		this.flags = flags;
	}

	@Override
	public void update(float tickDelta)
	{
		Vector2 location = owner.getLocationByRef();
		end.initialise(location).Add(mathsLib.tempVec(owner.getVelocityByRef()).MultiplyBy(tickDelta));
		ILevelTracer.HitQuery hit = levelTracer.shootRay(location, end, flags);
		if (hit != null)
		{
			location.initialise(hit.pt.intersectPoint);
			if (onCollision.HandleCollisionWith(hit))
			{
				owner.scheduleKill();
				return;
			}
		}
		location.initialise(end);
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.PROCESS;
	}
}
