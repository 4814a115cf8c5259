package zombie.lib;

import zombie.maths.Vector2;

public class VectorModifierImpl
{
	private final Vector2 target;

	public VectorModifierImpl(Vector2 target)
	{
		this.target = target;
	}

	// Writes value into the wrapped vector.
	public void modify(Vector2 value)
	{
		target.initialise(value);
	}
}
