/*
 * Builds a two-dimensional k-d tree over line segments. Each level splits the lines at the
 * midpoint of their combined extent on one axis, alternating between axes 0 and 1. Splitting stops
 * when a bucket holds at most three lines or seven levels are reached.
 */
package zombie.raytracer;

import java.util.ArrayList;
import java.util.List;

import zombie.maths.Line;

public abstract class KDBuilder {
	private static final int leafSize = 3;
	private static final int maxDepth = 7;

	public static TreeNode build(List<Line> elements) {
		return build(elements, 0, 0);
	}

	private static TreeNode build(List<Line> elements, int splitAxis, int depth) {
		TreeNode node;
		// The depth cap makes a leaf even when more than three lines remain, so many lines that
		// straddle the split cannot recurse without end.
		if (elements.size() > leafSize && depth < maxDepth) {
			float splitPoint = computeSplitPoint(splitAxis, elements);
			TreeNode[] children = buildChildren(elements, splitAxis, splitPoint, depth);
			node = new TreeNode(splitAxis, splitPoint, children);
		} else {
			node = new TreeNode(elements);
		}
		return node;
	}

	private static TreeNode[] buildChildren(List<Line> elements, int axis, float point, int depth) {
		List<Line> leftBucket = new ArrayList<Line>();
		List<Line> rightBucket = new ArrayList<Line>();
		for (Line element : elements) {
			switch (element.partition(axis, point)) {
				case -1:
					leftBucket.add(element);
					break;
				// A line that crosses the split goes into both buckets, so one line can sit in
				// several leaves.
				case 0:
					leftBucket.add(element);
					rightBucket.add(element);
					break;
				case 1:
					rightBucket.add(element);
					break;
			}
		}
		return new TreeNode[]{
				build(leftBucket, 1 - axis, depth + 1),
				build(rightBucket, 1 - axis, depth + 1)};
	}

	private static float computeSplitPoint(int axis, List<Line> elements) {
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (Line line : elements) {
			min = Math.min(min, line.getMinVal(axis));
			max = Math.max(max, line.getMaxVal(axis));
		}
		// Midpoint of the combined range on this axis: min 2 and max 10 give 4 + 2 = 6.
		return ((max - min) / 2) + min;
	}
}
