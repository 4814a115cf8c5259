/*
 * Declares ray and circle queries against the level, with ray queries filtered by bit flags, plus
 * geometry setup from a list of lines.
 */
package zombie.world;

import java.util.List;

import zombie.game.Updateable;
import zombie.maths.Circle;
import zombie.maths.Line;
import zombie.maths.Vector2;

public interface ILevelTracer extends Updateable{
	
	
	public final static int NEUTRAL = 0x1;
	public final static int FRIEND = 0x2;
	public final static int ENEMY = 0x4;
	/**
	 * ALL is 7, every bit set; NON_GEO is 6, FRIEND and ENEMY without NEUTRAL.
	 */
	public final static int ALL = ENEMY | NEUTRAL | FRIEND;
	public final static int NON_GEO = FRIEND | ENEMY;
	
	static class HitQuery{
		public Object objectHit;
		public final Line.IntersectPoint pt;
		
		
		public HitQuery(final Object hit, final Line.IntersectPoint pt){
			this.objectHit = hit;
			this.pt = pt;
		}
		
		/**
		 * Starts with nothing hit and its own intersection point; objectHit can be reassigned
		 * later, but pt cannot.
		 */
		public HitQuery(){
			this.objectHit = null;
			this.pt = new Line.IntersectPoint();
		}	
	}
	
	HitQuery shootRay(Line toCheck, int flags);
	HitQuery shootRay(Vector2 start, Vector2 end, int flags);
	void initialiseGeometry(List<? extends Line> geos);
	Circle.CircleIntersectionResult circleHits(Circle circle);
	int numSpans();
}
