package zombie.input;

import zombie.game.PhasedUpdatable;
import zombie.lib.VectorModifierImpl;

public class OnscreenJoystickTranslator implements PhasedUpdatable
{
	// b true: WASD-style intended direction; false: look-at direction.
	public OnscreenJoystickTranslator(ControlSnapshot controls, VectorModifierImpl target, boolean b)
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
