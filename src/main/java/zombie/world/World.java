package zombie.world;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;

import zombie.game.UpdateableGameObject;
import zombie.maths.Circle;
import zombie.maths.Line;
import zombie.maths.Vector2;

@Singleton
public class World implements IDynamicsManager, ILevelTracer
{
	@Inject
	public World()
	{
		// SKELETON
	}

	@Override
	public void registerAARect(UpdateableGameObject owner, Vector2 dimensions, int flags)
	{
		// SKELETON
	}

	@Override
	public HitQuery shootRay(Line toCheck, int flags)
	{
		// SKELETON
		return null;
	}

	@Override
	public HitQuery shootRay(Vector2 start, Vector2 end, int flags)
	{
		// SKELETON
		return null;
	}

	@Override
	public void initialiseGeometry(List<? extends Line> geos)
	{
		// SKELETON
	}

	@Override
	public Circle.CircleIntersectionResult circleHits(Circle circle)
	{
		// SKELETON
		return null;
	}

	@Override
	public int numSpans()
	{
		// SKELETON
		return 0;
	}

	@Override
	public void update(float tickDelta)
	{
		// SKELETON
	}
}
