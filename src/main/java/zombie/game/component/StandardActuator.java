package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.maths.Vector2;

// Turns the owner's intended direction into velocity: the velocity is steered towards intended
// direction * maxSpeed, changing by at most the owner's acceleration per second (an owner with no
// acceleration keeps its velocity); friction then takes that fraction of the velocity per second,
// and the speed is capped at maxSpeed.
public class StandardActuator implements PhasedUpdatable
{
	private final UpdateableGameObject owner;
	private float maxSpeed;
	private final float friction;
	private final Vector2 change = new Vector2();

	public StandardActuator(UpdateableGameObject owner, float maxSpeed, float friction)
	{
		this.owner = owner;
		this.maxSpeed = maxSpeed;
		this.friction = friction;
	}

	@Override
	public void update(float tickDelta)
	{
		Vector2 velocity = owner.getVelocityByRef();
		change.initialise(owner.getIntendedDirectionByRef()).MultiplyBy(maxSpeed).Subtract(velocity);
		float maxChange = owner.acceleration * tickDelta;
		if (change.lengthSquared() > maxChange * maxChange)
		{
			change.Normalise().MultiplyBy(maxChange);
		}
		velocity.Add(change);
		velocity.MultiplyBy(Math.max(0, 1 - friction * tickDelta));
		if (velocity.lengthSquared() > maxSpeed * maxSpeed)
		{
			velocity.Normalise().MultiplyBy(maxSpeed);
		}
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.PROCESS;
	}

	public void setMaxSpeed(float maxSpeed)
	{
		this.maxSpeed = maxSpeed;
	}
}
