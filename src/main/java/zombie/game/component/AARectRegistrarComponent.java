package zombie.game.component;

import com.google.inject.Inject;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.maths.Vector2;
import zombie.world.IDynamicsManager;

public class AARectRegistrarComponent implements PhasedUpdatable
{
	@Inject
	public AARectRegistrarComponent()
	{
		// SKELETON
	}

	public AARectRegistrarComponent(UpdateableGameObject owner, Vector2 dimensions, IDynamicsManager dynamics, int flags)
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

	// Second construction path, for instances made by Guice; flags are ILevelTracer flags.
	public void initialise(UpdateableGameObject owner, Vector2 dimensions, int flags)
	{
		// SKELETON
	}
}
