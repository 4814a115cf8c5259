/*
 * Tracks what a player carries and can buy. playerItems holds the equipped items; only the
 * selected one is updated each tick and reported to the HUD, and the previous/next buttons switch
 * between them. ALL_ITEMS is the shop catalogue in constructor order, and the integer indexes of
 * handlePurchase and handlePickup refer to that order. Money starts at 400 dollars. setOwner must
 * run before update, and calling initialise with a menu turns on menu refreshes after purchases.
 */
package zombie.world;

import com.google.inject.Inject;

import common.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

import zombie.common.AndroidUI;
import zombie.common.IItemMenuCreator;
import zombie.game.PhasedUpdatable;
import zombie.game.Player;
import zombie.game.Updateable;
import zombie.game.guns.AssaultRifle;
import zombie.game.guns.CarpentryUpgrade;
import zombie.game.guns.ClaymoreLayer;
import zombie.game.guns.ExplosiveLayer;
import zombie.game.guns.HandGrenadeThrower;
import zombie.game.guns.JackHammer;
import zombie.game.guns.M1911;
import zombie.game.guns.MP5;
import zombie.game.guns.Magnum;
import zombie.game.guns.RPG;
import zombie.game.guns.Shotgun;
import zombie.game.guns.Springfield;
import zombie.game.guns.UMP45;
import zombie.renderer.IHUD;
import zombie.ui.IItemWithAmmo;
import zombie.ui.ShopInventory;
import zombie.ui.ShopInventoryItem;

public class PlayerInventory implements PhasedUpdatable,ShopInventory, ItemPurchaseHandler {
	
	private List<Updateable> playerItems = new ArrayList<Updateable>();
	
	private final List<ShopInventoryItem>ALL_ITEMS = new ArrayList<ShopInventoryItem>();
	
	private int selectedIndex;
	private int dollars = 400;
	private Player owner;
	private IHUD hud;
	private boolean switchEnabled = true;
	/**
	 * Kept so the anonymous refreshMenu Runnable can pass the inventory itself to the menu; inside
	 * that Runnable, this would mean the Runnable.
	 */
	private final PlayerInventory self;
	private IItemMenuCreator menu;
	private final SoundManager soundManager;
	
	private final Runnable refreshMenu = new Runnable(){

		@Override
		public void run() {
			menu.display(self);
		}	
	};
	
	private final AndroidUI ui;
	
	public void initialise(final IItemMenuCreator inventoryMenu){
		this.menu = inventoryMenu; 
	}
	
	/**
	 * Wraps around: with three items, moving left from index 0 gives 2, and moving right from 2
	 * gives 0.
	 */
	private void cycleLeft(){
		selectedIndex--;
		if(selectedIndex < 0)
			selectedIndex = playerItems.size()-1;
		soundManager.playSound(soundManager.SWITCH);
	}
	
	private void cycleRight(){
		selectedIndex++;
		if(selectedIndex >= playerItems.size())
			selectedIndex = 0;
		soundManager.playSound(soundManager.SWITCH);
	}
	
	
	@Inject
	public PlayerInventory(final AndroidUI ui,
			final M1911 pistol,
			final CarpentryUpgrade carpentry,
			final Springfield springfield,
			final ClaymoreLayer claymore,
			final ExplosiveLayer explosiveLayer,
			final UMP45 ump,
			final MP5 mp5,
			final Shotgun shotgun,
			final Magnum magnum,
			final RPG rpg,
			final AssaultRifle  assault,
			final JackHammer hammer,
			final HandGrenadeThrower grenades,
			final SoundManager soundManager){
		this.ui = ui;
		this.soundManager = soundManager;
		// The order here sets the catalogue indexes: pistol is 0, springfield is 1, and so on up
		// to hammer at 12.
		ALL_ITEMS.add(pistol);
		ALL_ITEMS.add(springfield);
		ALL_ITEMS.add(claymore);
		ALL_ITEMS.add(grenades);
		ALL_ITEMS.add(ump);
		ALL_ITEMS.add(mp5);
		ALL_ITEMS.add(shotgun);
		ALL_ITEMS.add(carpentry);
		ALL_ITEMS.add(explosiveLayer);
		ALL_ITEMS.add(magnum);
		ALL_ITEMS.add(rpg);
		ALL_ITEMS.add(assault);
		ALL_ITEMS.add(hammer);
		
		self = this;
	}
	
	/**
	 * Caches the owner's HUD. update reads owner and hud without null checks once it holds items,
	 * and handlePurchase passes owner on, so this must come first.
	 */
	public void setOwner(final Player owner) {
		this.owner = owner;
		hud = owner.HUD;
	}

	public void addItem(final Updateable item){
		if(!playerItems.contains(item)){
			playerItems.add(item);
		}
	}
	
	/**
	 * The selection returns to 0 so that the index stays within the shorter list.
	 */
	public void removeItem(final Updateable item){
		playerItems.remove(item);
		selectedIndex = 0;
	}

	@Override
	public void update(final float tickDelta) {
		if(playerItems.size() > 0){
			final Updateable item = playerItems.get(selectedIndex);
			if(item instanceof IItemWithAmmo){
				final IItemWithAmmo instance = (IItemWithAmmo)item;
				hud.setAmmo(instance.getAmmo());
				hud.setAmmoVisible(true);
			}
			
			playerItems.get(selectedIndex).update(tickDelta);
			
			// If both buttons are pressed in one tick, the selection moves left and then right,
			// landing back on the same item with two switch sounds.
			if(switchEnabled && playerItems.size() > 1){
				hud.setItemSelectButtonsVisible(true);
				// button slots 2 and 3 are the previous / next weapon buttons
				if(owner.controls.buttonPresses[2] > 0)
					cycleLeft();
				if(owner.controls.buttonPresses[3] > 0)
					cycleRight();
			}
		}
	}

	@Override
	public PHASE getRunPhase() {
		return PhasedUpdatable.PHASE.PROCESS;
	}
	
	public void setItemSelectEnabled(final boolean enabled){
		this.switchEnabled = enabled;
	}
	
	@Override
	public int getDollars() {
		return dollars;
	}
	
	public void addUSD(final int usd){
		dollars+= usd;
	}
	
	public void subtractUSD(final int usd){
		dollars-= usd;
	}
	
	public void setUSD(final int usd){
		dollars = usd;
	}

	@Override
	public List<? extends ShopInventoryItem> getItems() {
		return ALL_ITEMS;
	}
	
	public void clearActiveItems() {
		playerItems.clear();
		selectedIndex = 0;
	}
	
	@Override
	public void handlePurchase(final int itemIndex) {
		final ShopInventoryItem item = ALL_ITEMS.get(itemIndex);
		// The cost is read and deducted before item.handlePurchase runs, so it is the price the
		// item reported before this purchase. The menu refresh is posted through ui.runOnUiThread,
		// and only once initialise has supplied a menu.
		dollars-= item.getCurrentCost();
		item.handlePurchase(owner);
		if(menu != null)
			ui.runOnUiThread(refreshMenu);
	}
	
	/**
	 * Grants the catalogue item to the owner the same way a purchase does, but charges nothing and
	 * does not refresh the menu.
	 */
	public void handlePickup(final int itemIndex) {
		ALL_ITEMS.get(itemIndex).handlePurchase(owner);
	}

	public int getNumberOfItemsInUse() {
		return playerItems.size();
	}
}
