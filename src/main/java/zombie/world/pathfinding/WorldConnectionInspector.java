package zombie.world.pathfinding;

import com.google.inject.Inject;

import zombie.maths.Vector2;
import zombie.world.ILevelTracer;

/**
 * Two points see each other when a ray between them hits no level geometry.
 */
public class WorldConnectionInspector implements PointConnectivityInspector
{
	private final ILevelTracer tracer;

	@Inject
	public WorldConnectionInspector(ILevelTracer tracer)
	{
		this.tracer = tracer;
	}

	@Override
	public boolean connected(Vector2 a, Vector2 b)
	{
		return tracer.shootRay(a, b, ILevelTracer.NEUTRAL) == null;
	}
}
