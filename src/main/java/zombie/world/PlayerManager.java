package zombie.world;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import zombie.game.Player;

/**
 * Holds the game's players once Core hands them over. One instance per injector, since nothing
 * binds it.
 */
@Singleton
public class PlayerManager
{
	private Player[] players = new Player[0];

	@Inject
	public PlayerManager()
	{
	}

	public void setPlayers(Player[] players)
	{
		this.players = players;
	}

	public Player[] getPlayers()
	{
		return players;
	}
}
