/*
 * A one-time shop upgrade: buying it sets the player's repair speed and raises Barricade health,
 * then hides it from the shop. The purchased flag is saved as a string. On load, a true value
 * replays the purchase effects on the owner so they apply again.
 */
package zombie.game.guns;

import laststand.main.R;

import zombie.game.Barricade;
import zombie.game.Player;
import zombie.ui.ShopInventoryItem;
import zombie.world.IStorage;

public class CarpentryUpgrade implements ShopInventoryItem {
	private boolean purchased;

	public CarpentryUpgrade() {
	}

	@Override
	public int getShopImage() {
		return R.drawable.texture_hammers;
	}

	@Override
	public String getName() {
		return "Carpentry";
	}

	@Override
	public String getDescription() {
		return "Hone your carpentry skills with this brief training course; you'll repair barricades 25% faster " + "and they'll be 50% stronger." ;

	}

	@Override
	public String getCostLabel() {
		// No space is inserted, so this reads Cost:2000.
		return "Cost:" + getCurrentCost();
	}

	@Override
	public String getContentsLabel() {
		return null;
	}

	@Override
	public String getPurchaseButtonText() {
		return "Purchase";
	}

	@Override
	public int getCurrentCost() {
		return 2000;
	}

	@Override
	public boolean locked() {
		return true;
	}

	@Override
	public boolean shouldDisplay() {
		return !purchased;
	}

	@Override
	public void handlePurchase(Player player) {
		player.setRepairSpeed(25.0f);
		Barricade.UpgradeHealth(2);
        purchased = true;
	}

	@Override
	public void handleSerialise(IStorage serialiser) {
		serialiser.putString("purchased", Boolean.toString(this.purchased));
	}

	@Override
	public void handleDeserialise(IStorage serialiser, Player owner) {
		String value = serialiser.getString("purchased");
		// A missing key leaves the flag at its default of false.
		if (value != null){
			this.purchased = Boolean.parseBoolean(value);
			if (this.purchased){
				handlePurchase(owner);
			}
		}
	}
}
