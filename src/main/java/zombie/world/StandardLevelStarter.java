package zombie.world;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import zombie.common.AndroidUI;
import zombie.game.IntroCutscene;
import zombie.game.Orchestrator;
import zombie.game.Player;
import zombie.game.factory.PlayerFactory;

/**
 * Puts the players at the level's start. A single-player game with a stored checkpoint resumes
 * it at once; any other game plays the intro (single player only), shows the welcome dialog and
 * starts round 1.
 */
public class StandardLevelStarter implements ILevelStarter
{
	private final IntroCutscene cutscene;
	private final Orchestrator orchestrator;
	private final PlayerFactory factory;
	private final LevelData level;
	private final ICheckpointManager checkpoints;
	private final AndroidUI ui;
	private final int numPlayers;

	@Inject
	public StandardLevelStarter(IntroCutscene cutscene, Orchestrator orchestrator, PlayerFactory factory, LevelData level,
			ICheckpointManager checkpoints, AndroidUI ui, @Named("numPlayers") Integer numPlayers)
	{
		this.cutscene = cutscene;
		this.orchestrator = orchestrator;
		this.factory = factory;
		this.level = level;
		this.checkpoints = checkpoints;
		this.ui = ui;
		this.numPlayers = numPlayers;
	}

	@Override
	public void startLevel()
	{
		for (Player player : factory.getPlayers())
		{
			player.setLocation(level.cutscene.playerStartLocation);
		}
		// Co-op games write and clear checkpoints too, but never load one: each handset would
		// resume its own, and the two games would split.
		if (numPlayers == 1 && checkpoints.loadCheckpoint(orchestrator, factory))
		{
			orchestrator.startSpawning();
			return;
		}
		// The intro walks only the local player, which would split the co-op handsets' games.
		if (numPlayers == 1)
		{
			cutscene.start();
		}
		ui.showWelcomeMenu();
		orchestrator.startSpawning();
	}
}
