package zombie.input;

import zombie.game.PhasedUpdatable;
import zombie.lib.VectorModifierImpl;
import zombie.maths.Vector2;

public class OnscreenJoystickTranslator implements PhasedUpdatable
{
	private final ControlSnapshot controls;
	private final VectorModifierImpl target;
	private final boolean walk;
	private final Vector2 facing = new Vector2();

	// b true: WASD-style intended direction; false: look-at direction.
	public OnscreenJoystickTranslator(ControlSnapshot controls, VectorModifierImpl target, boolean b)
	{
		this.controls = controls;
		this.target = target;
		this.walk = b;
	}

	@Override
	public void update(float tickDelta)
	{
		if (walk)
		{
			// The deflection (at most 1 long) is the intended motion; a released stick stops.
			target.modify(controls.joystick);
		}
		else if (controls.joystick.lengthSquared() > 0)
		{
			// Facing is a unit vector and is kept while the stick is released.
			target.modify(facing.initialise(controls.joystick).Normalise());
		}
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.PRE_PROCESS;
	}
}
