/*
 * Wraps a k-d tree of lines together with their bounding rectangle and reusable result objects.
 * rayHits first clips the ray against the bounds to get its entry and exit distances, then walks
 * the tree over that range. circleHits goes straight to the tree.
 */
package zombie.raytracer;

import java.util.List;

import zombie.maths.AaRect;
import zombie.maths.Circle;
import zombie.maths.Line;
import zombie.maths.Vector2;
import zombie.world.ILevelTracer;

public class TreeRoot {
	/**
	 * These scratch objects are reused by every query, so a result returned by this root is
	 * overwritten by the next call.
	 */
	private final ILevelTracer.HitQuery query = new ILevelTracer.HitQuery();
	private final ILevelTracer.HitQuery result = new ILevelTracer.HitQuery();
	private final Line.IntersectPoint point = new Line.IntersectPoint();

	AaRect.Segment segment = new AaRect.Segment();
	private final Circle.CircleIntersectionResult circleResult = new Circle.CircleIntersectionResult();

	private final AaRect boundingRect;
	private final TreeNode rootNode;

	public TreeRoot(List<Line> lines) {
		this.boundingRect = computeBounds(lines);
		this.rootNode = KDBuilder.build(lines);
	}

	public ILevelTracer.HitQuery rayHits(Line ray) {
		// Entry is clamped to 0, so a ray that starts inside the bounds is searched from its
		// origin and not from behind it.
		return this.boundingRect.getSegmentBoundaries(ray, segment) ?
				this.rootNode.rayHits(Math.max(0f, segment.entered), segment.left, ray, result, query, point)
				: null;
	}

	public Circle.CircleIntersectionResult circleHits(Circle circle) {
		return this.rootNode.circleHits(circle, this.circleResult);
	}


	/**
	 * Builds the rectangle from the centre and size of the lines' combined x and y extents.
	 */
	private AaRect computeBounds(List<Line> lines) {
		float minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;

		for (Line line : lines) {
			minX = Math.min(minX, line.getMinVal(0));
			maxX = Math.max(maxX, line.getMaxVal(0));
			minY = Math.min(minY, line.getMinVal(1));
			maxY = Math.max(maxY, line.getMaxVal(1));

		}
		float width = maxX - minX;
		float height = maxY - minY;
		float midX = minX + ((maxX - minX) / 2);
		float midY = minY + ((maxY - minY) / 2);

		return new AaRect(new Vector2(midX, midY), width, height);
	}
}
