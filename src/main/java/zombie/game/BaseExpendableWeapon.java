/*
 * Shared base for consumable shop items that grant a fixed number of rounds when bought.
 * handlePurchase binds the item to the buyer's renderable and controls, adds rounds and puts the
 * item in the buyer's inventory. Serialisation saves the purchased flag and the round count, and
 * deserialisation replays the purchase and then restores the count.
 */
package zombie.game;

import zombie.game.component.AnimatedRotatedRenderable;
import zombie.input.ControlSnapshot;
import zombie.ui.IItemWithAmmo;
import zombie.ui.ShopInventoryItem;
import zombie.world.IStorage;

public abstract class BaseExpendableWeapon implements IItemWithAmmo, ShopInventoryItem
{

	public boolean shouldDisplay()
	{
		return true;
	}
	
	public String getCostLabel()
	{
		return "Cost:" + getCurrentCost();
	}
	
	public String getContentsLabel()
	{
		return "Contents:" + getNumberOfRoundsAtPurchase();
	}
	
	protected AnimatedRotatedRenderable playerRenderable;
	protected ControlSnapshot controls;
	protected Player player;
	protected int ammunition;
	
	@Override
	public int getAmmo()
	{
		return ammunition;
	}
	
	public String getPurchaseButtonText()
	{
		return "Purchase";
	}
	
	@Override
	public final void handleDeserialise(IStorage serialiser, Player owner)
	{
		String purchased = serialiser.getString("purchased");
		
		if (purchased != null)
		{
			if (Boolean.parseBoolean(purchased))
			{
				handlePurchase(owner);
				// handlePurchase first adds the starting rounds, then this overwrites them with
				// the saved count. Swapping these two lines would add the starting rounds to it.
				ammunition  = Integer.parseInt(serialiser.getString("ammo"));
			}
			// Runs whenever a purchased flag was saved, true or false, and removes the item from
			// the owner's inventory if no rounds remain.
			if (getAmmo() == 0)
			{
				owner.getInventory().removeItem(this);
			}
		}
	}
	
	private boolean purchased;
	
	@Override
	public final void handleSerialise(IStorage serialiser)
	{
		serialiser.putString("purchased", Boolean.toString(purchased));
		serialiser.putString("ammo", Integer.toString(getAmmo()));
	}
	
	protected abstract int getNumberOfRoundsAtPurchase();
	
	@Override
	public void handlePurchase(Player purchaser) 
	{
		player = purchaser;
		playerRenderable = player.renderable;
		controls = player.controls;
		// Rounds add up, so an item already holding 5 that grants 10 per purchase ends with 15.
		ammunition += getNumberOfRoundsAtPurchase();
		
		purchaser.getInventory().addItem(this);
		purchased = true;
	}	

}
