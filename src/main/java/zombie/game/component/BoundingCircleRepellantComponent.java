package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.maths.Circle;
import zombie.maths.MathsLibrary;
import zombie.world.ILevelTracer;

// Pushes the owner out of the level lines that a circle of the given radius round it overlaps.
public class BoundingCircleRepellantComponent implements PhasedUpdatable
{
	// Pushes per update; two are enough for a corner, the rest allow for rounding.
	private static final int MAX_PUSHES = 4;

	private final UpdateableGameObject owner;
	private final ILevelTracer levelTracer;
	private final Circle circle;

	public BoundingCircleRepellantComponent(UpdateableGameObject owner, ILevelTracer levelTracer, MathsLibrary mathsLib, float radius)
	{
		this.owner = owner;
		this.levelTracer = levelTracer;
		this.circle = new Circle(owner.getLocationByRef(), radius);
	}

	@Override
	public void update(float tickDelta)
	{
		for (int t = 0; t < MAX_PUSHES; t++)
		{
			Circle.CircleIntersectionResult hit = levelTracer.circleHits(circle);
			if (hit == null)
			{
				return;
			}
			owner.getLocationByRef().Add(hit.pushOut);
		}
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.PROCESS;
	}
}
