/*
 * A node of the k-d tree is either an inner node, with a split axis, a split point and two
 * children, or a leaf that holds its lines. Ray queries walk the tree front to back within a
 * distance range [entering, exiting] along the ray. A leaf picks its nearest intersected line and
 * writes it into the caller-supplied result object. Circle queries descend into each child the
 * circle reaches and return the first non-null hit.
 */
package zombie.raytracer;

import java.util.List;

import zombie.maths.Circle;
import zombie.maths.Line;
import zombie.world.ILevelTracer;

public class TreeNode {

	public final int splitAxis;
	public final float splitPoint;
	public final boolean leaf;
	public final TreeNode[] children;
	public final Line[] leafElements;

	public TreeNode(int axis, float point, TreeNode[] children) {
		this.splitAxis = axis;
		this.splitPoint = point;
		this.leaf = false;
		this.children = children;
		this.leafElements = null;
	}

	public TreeNode(List<Line> elements) {
		this.splitPoint = 0;
		this.splitAxis = 0;
		this.leafElements = elements.toArray(new Line[0]);
		this.leaf = true;
		this.children = null;
	}

	public ILevelTracer.HitQuery rayHits(float entering, float exiting, Line ray, ILevelTracer.HitQuery result,
														  ILevelTracer.HitQuery query, Line.IntersectPoint point) {
		ILevelTracer.HitQuery hit;
		if (leaf) {
			float closestHit = Float.MAX_VALUE;
			boolean didHit = false;
			// closestHit restarts at MAX_VALUE in each leaf, and the shared result is overwritten
			// only on a nearer hit, so when didHit is set it holds this leaf's closest line.
			for (Line element : this.leafElements) {
				Line.IntersectPoint pt = ray.intersects(element, point);
				if (pt != null) {
					if (pt.intersectDistance < closestHit) {
						didHit = true;
						closestHit = pt.intersectDistance;
						result.pt.Initialise(pt.intersectDistance, pt.l, pt.intersectPoint);
						result.objectHit = element;
					}
				}
			}
			hit = didHit ? result : null;
		} else {
			// When the ray is flagged as aligned with the other axis, the reciprocal-distance step
			// is skipped and only the child on the origin's side is searched: an origin below
			// splitPoint picks child 0.
			if (ray.axisAlignments[1 - this.splitAxis]) {
				int i = ray.origin.getElement(this.splitAxis) < splitPoint ? 0 : 1;
				hit = children[i].rayHits(entering, exiting, ray, result, query, point);
			} else {
				// The distance along the ray at which it reaches the split line: split 10, origin
				// 4 and reciprocal direction 0.5 give 3.
				float partitionIntersectDistance = (this.splitPoint - ray.origin.getElement(this.splitAxis))
						* ray.recipDirection.getElement(this.splitAxis);
				// The split lies past the exit, so only the near child, indexed by axisDirections,
				// can be reached.
				if (partitionIntersectDistance > exiting) {
					hit = children[ray.axisDirections[this.splitAxis]].rayHits(entering, exiting, ray, result, query, point);
				} else if (partitionIntersectDistance < entering) {
					hit = children[1 - ray.axisDirections[this.splitAxis]].rayHits(entering, exiting, ray, result, query, point);
				} else {
					// The ray crosses the split, so the near child is searched first, over
					// [entering, split].
					ILevelTracer.HitQuery first = children[ray.axisDirections[this.splitAxis]]
							.rayHits(entering, partitionIntersectDistance, ray, result, query, point);
					// A near-child hit beyond the split distance is not accepted, because the far
					// child covers that stretch of the ray.
					if (first != null && first.pt.intersectDistance < partitionIntersectDistance) {
						hit = first;
					} else {
						hit = children[1 - ray.axisDirections[this.splitAxis]]
								.rayHits(partitionIntersectDistance, exiting, ray, result, query, point);
					}
				}
			}
		}
		return hit;
	}

	public Circle.CircleIntersectionResult circleHits(Circle circle, Circle.CircleIntersectionResult result) {
		if (this.leaf) {
			Circle.CircleIntersectionResult tr;
			for (Line line : this.leafElements) {
				tr = circle.hitByRay(line, result);
				if (tr != null) {
					return tr;
				}
			}
		} else {
			Circle.CircleIntersectionResult tr;
			// A result of -1 searches only child 0 and 1 searches only child 1. A result of 0
			// tries child 0 first and falls back to child 1 when child 0 finds nothing.
			switch (circle.isSplitByAALine(splitAxis, splitPoint)) {
				case -1:
					return children[0].circleHits(circle, result);
				case 0:
					tr = children[0].circleHits(circle, result);
					return tr != null ? tr : children[1].circleHits(circle, result);
				case 1:
					return children[1].circleHits(circle, result);
			}
		}
		return null;
	}
}
