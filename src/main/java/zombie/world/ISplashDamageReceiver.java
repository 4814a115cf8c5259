/*
 * Takes splash damage, where incidentVec points from the blast towards the receiver.
 */
package zombie.world;

import zombie.game.Player;
import zombie.maths.Vector2;

public interface ISplashDamageReceiver
{
	void damage(Vector2 incidentVec, int amount, Player from);
}
