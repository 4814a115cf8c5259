package zombie.world;

import zombie.game.Player;
import zombie.game.Updateable;
import zombie.maths.Vector2;

public interface ISplashDamageManager extends Updateable
{
	// radiusSquared is the squared blast radius; damage is credited to from.
	void dealSplashDamage(Vector2 at, float radiusSquared, int damage, Player from);

	// Makes receiver (at location) eligible for splash damage until the next update.
	void registerReceiver(ISplashDamageReceiver receiver, Vector2 location);
}
