package zombie.game.component;

import com.google.inject.Inject;

import zombie.game.PhasedUpdatable;
import zombie.maths.Vector2;

public class BoundingRepellantRegistrarComponent implements PhasedUpdatable
{
	@Inject
	public BoundingRepellantRegistrarComponent()
	{
		// SKELETON
	}

	public BoundingRepellantRegistrarComponent(Vector2 location, Vector2 velocity, BoundingRepellantSystem system)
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

	// Second construction path, for instances made by Guice.
	public void initialise(Vector2 location, Vector2 velocity)
	{
		// SKELETON
	}
}
