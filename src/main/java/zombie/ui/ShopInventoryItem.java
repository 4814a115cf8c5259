package zombie.ui;

import zombie.game.Player;
import zombie.world.IStorage;

/**
 * Shop items should provide the budding zombie kill with some meaningful way
 * to interact with it.
 *
 */
public interface ShopInventoryItem {
	
	boolean locked();
	void handlePurchase(Player purchaser);
	int getCurrentCost();
	
	String getName();
	String getCostLabel();
	String getDescription();
	String getContentsLabel();
	String getPurchaseButtonText();
	boolean shouldDisplay();
	
	int getShopImage();
	/**
	 * Each item saves and restores its own state through the storage passed in.
	 */
	void handleSerialise(IStorage storage);
	void handleDeserialise(IStorage storage, Player owner);
}
