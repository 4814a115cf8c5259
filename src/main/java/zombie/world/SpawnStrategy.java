/*
 * Chooses where the next zombie appears; implementations pick from the level's spawn points.
 */
package zombie.world;

import zombie.maths.Vector2;

public interface SpawnStrategy
{
	Vector2 getSpawnPoint();
}
