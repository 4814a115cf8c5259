package zombie.world;

import com.google.inject.Inject;

import zombie.game.Player;

public class MultiPlayerDeathHandler implements PlayerDeathHandler
{
	@Inject
	public MultiPlayerDeathHandler()
	{
		// SKELETON
	}

	@Override
	public void onDeath(Player player)
	{
		// SKELETON
	}
}
