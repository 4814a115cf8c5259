package zombie.world;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import zombie.game.UpdateableGameObject;
import zombie.maths.AaRect;
import zombie.maths.Circle;
import zombie.maths.Line;
import zombie.maths.Vector2;
import zombie.raytracer.TreeRoot;

/**
 * Ray and circle queries over the level's lines, which count as NEUTRAL, and over the rects that
 * moving objects register each frame with their own flags. A query sees only what shares a flag
 * with it, and a ray sees only the part from its origin to its end (distances 0 to 1). Each query
 * reuses the same result object.
 */
@Singleton
public class World implements IDynamicsManager, ILevelTracer
{
	private TreeRoot tree;
	private int numLines;

	// Rects registered since the last update, and the ones the queries see.
	private List<UpdateableGameObject> pendingOwners = new ArrayList<UpdateableGameObject>();
	private List<Integer> pendingFlags = new ArrayList<Integer>();
	private List<UpdateableGameObject> activeOwners = new ArrayList<UpdateableGameObject>();
	private List<Integer> activeFlags = new ArrayList<Integer>();
	// One rect per owner, following its location.
	private final Map<UpdateableGameObject, AaRect> rects = new IdentityHashMap<UpdateableGameObject, AaRect>();

	private final HitQuery result = new HitQuery();
	private final AaRect.Segment segment = new AaRect.Segment();
	private final Line segmentRay = new Line();
	private final Vector2 segmentDirection = new Vector2();
	private final Vector2 rectHitPoint = new Vector2();

	@Inject
	public World()
	{
	}

	@Override
	public void registerAARect(UpdateableGameObject owner, Vector2 dimensions, int flags)
	{
		if (!rects.containsKey(owner))
		{
			rects.put(owner, new AaRect(owner.getLocationByRef(), dimensions.values[0], dimensions.values[1]));
		}
		pendingOwners.add(owner);
		pendingFlags.add(flags);
	}

	// Nearest hit along toCheck among what shares a flag with flags, or null.
	@Override
	public HitQuery shootRay(Line toCheck, int flags)
	{
		float nearest = Float.MAX_VALUE;
		if ((flags & NEUTRAL) != 0)
		{
			HitQuery lineHit = tree.rayHits(toCheck);
			if (lineHit != null)
			{
				nearest = lineHit.pt.intersectDistance;
				result.objectHit = lineHit.objectHit;
				result.pt.Initialise(nearest, lineHit.pt.l, lineHit.pt.intersectPoint);
			}
		}
		for (int t = 0; t < activeOwners.size(); t++)
		{
			if ((activeFlags.get(t) & flags) == 0)
			{
				continue;
			}
			UpdateableGameObject owner = activeOwners.get(t);
			// A rect counts only where the ray enters it, so a ray from inside (such as from the
			// owner's own location) passes out of it freely.
			if (rects.get(owner).getSegmentBoundaries(toCheck, segment) && segment.entered >= 0
					&& segment.entered <= 1 && segment.entered < nearest)
			{
				nearest = segment.entered;
				rectHitPoint.initialise(toCheck.direction).MultiplyBy(nearest).Add(toCheck.origin);
				result.objectHit = owner;
				result.pt.Initialise(nearest, 0, rectHitPoint);
			}
		}
		return nearest == Float.MAX_VALUE ? null : result;
	}

	// As shootRay(Line, int), for the ray from start to end.
	@Override
	public HitQuery shootRay(Vector2 start, Vector2 end, int flags)
	{
		segmentRay.Initialise(start, segmentDirection.initialise(end).Subtract(start));
		return shootRay(segmentRay, flags);
	}

	// Queries need this first; LevelDataProvider calls it when it builds the level.
	@Override
	public void initialiseGeometry(List<? extends Line> geos)
	{
		numLines = geos.size();
		tree = new TreeRoot(new ArrayList<Line>(geos));
	}

	// A level line that circle overlaps (the first one found, not the nearest), or null.
	@Override
	public Circle.CircleIntersectionResult circleHits(Circle circle)
	{
		return tree.circleHits(circle);
	}

	// Number of level lines.
	@Override
	public int numSpans()
	{
		return numLines;
	}

	// The rects registered since the last update become the ones queries see until the next.
	@Override
	public void update(float tickDelta)
	{
		List<UpdateableGameObject> owners = activeOwners;
		List<Integer> flags = activeFlags;
		activeOwners = pendingOwners;
		activeFlags = pendingFlags;
		pendingOwners = owners;
		pendingFlags = flags;
		pendingOwners.clear();
		pendingFlags.clear();
	}
}
