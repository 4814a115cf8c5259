/*
 * Exposes a dollar amount and a list of shop items.
 */
package zombie.ui;

import java.util.List;

public interface ShopInventory
{
	int getDollars();

	List<? extends ShopInventoryItem> getItems();
}
