package zombie.world;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.util.List;

import laststand.main.R;

import zombie.game.Orchestrator;
import zombie.game.Player;
import zombie.game.factory.PlayerFactory;
import zombie.ui.ShopInventoryItem;

/**
 * Saves the local player's progress at the end of a round: "checkpoint", "level" ("gauntlet" or
 * "survival"), "round", "money", and each shop item's own keys behind the prefix "item<index>.".
 * "checkpoint" is written last, so a checkpoint is only seen once it is complete.
 */
public class CheckpointManager implements ICheckpointManager
{
	private final IStorage storage;
	private final String level;

	@Inject
	public CheckpointManager(IStorage storage, @Named("levelId") Integer levelId)
	{
		this.storage = storage;
		this.level = levelId == R.raw.level2 ? "gauntlet" : "survival";
	}

	@Override
	public void writeCheckpoint(Orchestrator orchestrator, PlayerFactory factory)
	{
		PlayerInventory inventory = factory.getLocalPlayer().getInventory();
		List<? extends ShopInventoryItem> items = inventory.getItems();
		for (int t = 0; t < items.size(); t++)
		{
			items.get(t).handleSerialise(new ItemStorage(t));
		}
		storage.putString("level", level);
		storage.putString("round", Integer.toString(orchestrator.getRoundNumber()));
		storage.putString("money", Integer.toString(inventory.getDollars()));
		storage.putString("checkpoint", "true");
	}

	@Override
	public void clearCheckpoint()
	{
		storage.putString("checkpoint", null);
		storage.putString("level", null);
		storage.putString("round", null);
		storage.putString("money", null);
	}

	@Override
	public boolean loadCheckpoint(Orchestrator orchestrator, PlayerFactory factory)
	{
		if (storage.getString("checkpoint") == null)
		{
			return false;
		}
		orchestrator.setLevel(Integer.parseInt(storage.getString("round")));
		Player player = factory.getLocalPlayer();
		player.getInventory().setUSD(Integer.parseInt(storage.getString("money")));
		List<? extends ShopInventoryItem> items = player.getInventory().getItems();
		for (int t = 0; t < items.size(); t++)
		{
			items.get(t).handleDeserialise(new ItemStorage(t), player);
		}
		return true;
	}

	/**
	 * One item's view of the storage, so the items' shared key names do not collide.
	 */
	private class ItemStorage implements IStorage
	{
		private final String prefix;

		ItemStorage(int index)
		{
			prefix = "item" + index + ".";
		}

		@Override
		public String getString(String key)
		{
			return storage.getString(prefix + key);
		}

		@Override
		public void putString(String key, String value)
		{
			storage.putString(prefix + key, value);
		}
	}
}
