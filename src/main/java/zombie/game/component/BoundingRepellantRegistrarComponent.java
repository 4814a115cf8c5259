package zombie.game.component;

import com.google.inject.Inject;

import zombie.game.PhasedUpdatable;
import zombie.maths.Vector2;

// Registers a body (its location and velocity, both kept by reference) with the repellant system
// every frame, so other bodies are kept away from it.
public class BoundingRepellantRegistrarComponent implements PhasedUpdatable
{
	@Inject
	private BoundingRepellantSystem system;
	private Vector2 location;
	private Vector2 velocity;

	@Inject
	public BoundingRepellantRegistrarComponent()
	{
	}

	public BoundingRepellantRegistrarComponent(Vector2 location, Vector2 velocity, BoundingRepellantSystem system)
	{
		this.system = system;
		initialise(location, velocity);
	}

	@Override
	public void update(float tickDelta)
	{
		system.register(location, velocity);
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.PROCESS;
	}

	// Second construction path, for instances made by Guice.
	public void initialise(Vector2 location, Vector2 velocity)
	{
		this.location = location;
		this.velocity = velocity;
	}
}
