package zombie.lib;

import zombie.maths.Vector2;

public class VectorModifierImpl
{
	public VectorModifierImpl(Vector2 target)
	{
		// SKELETON
	}

	// Writes value into the wrapped vector.
	public void modify(Vector2 value)
	{
		// SKELETON
	}
}
