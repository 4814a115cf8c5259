/*
 * A shop item for guns: the first purchase buys the gun and later purchases buy ammunition. The
 * purchased flag drives the cost label, the button text, the cost and what a purchase does. It is
 * saved and restored through IStorage along with the ammo count. Subclasses supply the two prices
 * and the round count.
 */
package zombie.game;

import common.sound.SoundManager;

import zombie.game.component.AbstractGun;
import zombie.maths.MathsLibrary;
import zombie.renderer.AnimationLibraryManager;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.ui.ShopInventoryItem;
import zombie.world.ILevelTracer;
import zombie.world.IStorage;

public abstract class GunWithAmmo extends AbstractGun implements ShopInventoryItem {

	private boolean purchased;

	public GunWithAmmo(ILevelTracer levelTracer, IRenderer renderer, MathsLibrary mathsLib, TextureLibrary texLib, SoundManager soundManager, AnimationLibraryManager animationLibrary) {
		super(levelTracer, renderer, mathsLib, texLib, soundManager, animationLibrary);
	}

	@Override
	public boolean shouldDisplay() {
		return true;
	}

	@Override
	public String getCostLabel() {
		return purchased ? String.format("Cost:Already owned!") : String.format("Cost:%s", getCurrentCost());
	}

	@Override
	public String getContentsLabel() {
		return String.format("Ammunition:$%s per %s rounds", getAmmoCost(), getAmmoRounds());
	}
	
	@Override
	public String getPurchaseButtonText() {
		return purchased ? "Purchase Ammunition" : "Purchase";
	}

	@Override
	public int getCurrentCost() {
		return purchased ? getAmmoCost() : getPurchaseCost();
	}

	/**
	 * Each call attaches the gun to the player and adds it to the inventory. The first call sets
	 * ammo to getAmmoRounds; later calls add that many rounds.
	 */
	@Override
	public void handlePurchase(Player purchaser) {
		AddToPlayer(purchaser, purchaser.controls, purchaser.renderable);
		if (purchased) {
			addAmmo(getAmmoRounds());
		} else {
			setAmmo(getAmmoRounds());
		}
		purchaser.getInventory().addItem(this);
		purchased = true;
	}

	/**
	 * Replays handlePurchase to re-attach the gun, then overwrites its ammo with the stored count.
	 * A gun saved with no ammo is taken back out of the inventory, though it stays marked as
	 * purchased.
	 */
	@Override
	public void handleDeserialise(IStorage serialiser, Player owner) {
		String value = serialiser.getString("purchased");
		if (value != null && Boolean.parseBoolean(value)) {
			handlePurchase(owner);
			setAmmo(Integer.parseInt(serialiser.getString("ammo")));
			if (getAmmo() == 0) {
				owner.getInventory().removeItem(this);
			}
		}
	}

	@Override
	public void handleSerialise(IStorage serialiser) {
		serialiser.putString("purchased", Boolean.toString(purchased));
		serialiser.putString("ammo", Integer.toString(getAmmo()));
	}

	protected abstract int getAmmoCost();
	protected abstract int getPurchaseCost();
}
