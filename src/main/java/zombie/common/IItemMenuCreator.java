package zombie.common;

import zombie.world.PlayerInventory;

public interface IItemMenuCreator
{
	// Runs on the UI thread.
	void display(PlayerInventory inventory);

	boolean visible();

	void hide();
}
