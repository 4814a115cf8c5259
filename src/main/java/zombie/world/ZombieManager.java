package zombie.world;

import zombie.maths.Vector2;

public interface ZombieManager
{
	// Spawns since the last resetSpawnCount.
	int numSpawnedZombies();

	boolean zombiesAlive();

	void resetSpawnCount();

	void doSpawn(Vector2 at, int health, float speed);
}
