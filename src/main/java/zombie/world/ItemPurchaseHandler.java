/*
 * Reacts to a purchase of the shop item at itemIndex.
 */
package zombie.world;

public interface ItemPurchaseHandler
{
	void handlePurchase(int itemIndex);
}
