package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.Player;
import zombie.input.ControlSnapshot;

public class ItemPurchaseHandlerComponent implements PhasedUpdatable
{
	public ItemPurchaseHandlerComponent(ControlSnapshot controls, Player player)
	{
		// SKELETON
	}

	@Override
	public void update(float tickDelta)
	{
		// SKELETON
	}

	@Override
	public PHASE getRunPhase()
	{
		// SKELETON
		return null;
	}
}
