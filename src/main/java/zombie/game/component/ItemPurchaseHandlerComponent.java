package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.Player;
import zombie.input.ControlSnapshot;

// Hands a purchase carried in the player's snapshot to the player's inventory.
public class ItemPurchaseHandlerComponent implements PhasedUpdatable
{
	private final ControlSnapshot controls;
	private final Player player;

	public ItemPurchaseHandlerComponent(ControlSnapshot controls, Player player)
	{
		this.controls = controls;
		this.player = player;
	}

	@Override
	public void update(float tickDelta)
	{
		if (controls.purchaseIndex >= 0)
		{
			int itemIndex = controls.purchaseIndex;
			// Cleared first, so a frame that reuses this snapshot cannot buy the item again.
			controls.purchaseIndex = -1;
			player.getInventory().handlePurchase(itemIndex);
		}
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.PROCESS;
	}
}
