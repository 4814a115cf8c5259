/*
 * An updateable item that reports how much ammo it holds.
 */
package zombie.ui;

import zombie.game.Updateable;

public interface IItemWithAmmo extends Updateable
{
	int getAmmo();
}
