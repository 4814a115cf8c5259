package zombie.world;

import com.google.inject.Inject;

import zombie.game.Player;

public class PlayerManager
{
	@Inject
	public PlayerManager()
	{
		// SKELETON
	}

	public void setPlayers(Player[] players)
	{
		// SKELETON
	}
}
