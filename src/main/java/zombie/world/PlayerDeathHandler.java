/*
 * Called when a player dies; MultiPlayerDeathHandler reports game over once nobody is alive.
 */
package zombie.world;

import zombie.game.Player;

public interface PlayerDeathHandler
{
	void onDeath(Player player);
}
