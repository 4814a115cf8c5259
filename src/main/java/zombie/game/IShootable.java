/*
 * Contract for objects that react to a bullet line hitting them at a point.
 */
package zombie.game;

import zombie.maths.Line;
import zombie.maths.Vector2;

public interface IShootable {

	public void handleBullet(Line bulletLine, Vector2 hitPoint, int impactForce, Player fromPlayer);
	
}
