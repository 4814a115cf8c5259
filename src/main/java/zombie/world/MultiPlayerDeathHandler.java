package zombie.world;

import com.google.inject.Inject;

import zombie.common.AndroidUI;
import zombie.game.Orchestrator;
import zombie.game.Player;

/**
 * Marks the player dead. Once no player is alive the game is over, and the rounds finished so
 * far are reported.
 */
public class MultiPlayerDeathHandler implements PlayerDeathHandler
{
	private final PlayerManager players;
	private final Orchestrator orchestrator;
	private final AndroidUI ui;

	@Inject
	public MultiPlayerDeathHandler(PlayerManager players, Orchestrator orchestrator, AndroidUI ui)
	{
		this.players = players;
		this.orchestrator = orchestrator;
		this.ui = ui;
	}

	@Override
	public void onDeath(Player player)
	{
		player.alive = false;
		for (Player p : players.getPlayers())
		{
			if (p.alive)
			{
				return;
			}
		}
		// The round number already names the next round once a round has ended.
		ui.onGameOver(orchestrator.getRoundNumber() - 1);
	}
}
