package zombie.world;

import zombie.game.Player;
import zombie.game.Updateable;
import zombie.maths.Vector2;

public interface ISplashDamageManager extends Updateable
{
	// radiusSquared is the squared blast radius; damage is credited to from.
	void dealSplashDamage(Vector2 at, float radiusSquared, int damage, Player from);

	// Makes receiver (at location, which it follows) eligible for splash damage until the next
	// update. Core updates the manager at the start of each frame, so receivers register every
	// frame in PRE_PROCESS, before anything explodes.
	void registerReceiver(ISplashDamageReceiver receiver, Vector2 location);
}
