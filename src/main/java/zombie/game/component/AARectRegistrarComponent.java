package zombie.game.component;

import com.google.inject.Inject;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.maths.Vector2;
import zombie.world.IDynamicsManager;

// Registers the owner's rect with the dynamics manager every frame, so shots can hit the owner;
// pausing it takes the owner out after the next World update.
public class AARectRegistrarComponent implements PhasedUpdatable
{
	@Inject
	private IDynamicsManager dynamics;
	private UpdateableGameObject owner;
	private Vector2 dimensions;
	private int flags;

	@Inject
	public AARectRegistrarComponent()
	{
	}

	public AARectRegistrarComponent(UpdateableGameObject owner, Vector2 dimensions, IDynamicsManager dynamics, int flags)
	{
		this.dynamics = dynamics;
		initialise(owner, dimensions, flags);
	}

	@Override
	public void update(float tickDelta)
	{
		dynamics.registerAARect(owner, dimensions, flags);
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.PROCESS;
	}

	// Second construction path, for instances made by Guice; flags are ILevelTracer flags.
	public void initialise(UpdateableGameObject owner, Vector2 dimensions, int flags)
	{
		this.owner = owner;
		this.dimensions = dimensions;
		this.flags = flags;
	}
}
