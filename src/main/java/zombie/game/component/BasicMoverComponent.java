/*
 * Runs in the process phase and changes the location in place, so anything holding the same vector
 * moves with the owner.
 */
package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.maths.MathsLibrary;

// Moves the owner by its velocity, ignoring everything in the way.
public class BasicMoverComponent implements PhasedUpdatable
{
	private final UpdateableGameObject owner;
	private final MathsLibrary mathsLib;

	public BasicMoverComponent(UpdateableGameObject owner, MathsLibrary mathsLib)
	{
		this.owner = owner;
		this.mathsLib = mathsLib;
	}

	@Override
	public void update(float tickDelta)
	{
		// For example, velocity (10, 0) with tickDelta 0.5 moves the location by (5, 0).
		owner.getLocationByRef().Add(mathsLib.tempVec(owner.getVelocityByRef()).MultiplyBy(tickDelta));
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.PROCESS;
	}
}
