package zombie.common;

import com.google.inject.Inject;

import zombie.world.PlayerInventory;

public class ItemMenuCreator implements IItemMenuCreator
{
	// How many of the inventory's items the shop offers; set before the shop is shown.
	public static int AVAILABLE_ITEMS;

	@Inject
	public ItemMenuCreator()
	{
		// SKELETON
	}

	@Override
	public void display(PlayerInventory inventory)
	{
		// SKELETON
	}

	@Override
	public boolean visible()
	{
		// SKELETON
		return false;
	}

	@Override
	public void hide()
	{
		// SKELETON
	}
}
