package zombie.world;

import zombie.maths.Vector2;

/**
 * Systems implementing this interface provide a location, in world coordinates. 
 * 
 *
 */
public interface ILocationProvider {
	Vector2 getLocation();
}
