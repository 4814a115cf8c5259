/*
 * Drives the round cycle. SPAWNING releases zombies at randomised intervals until the round's
 * quota is reached, WAITING ends the round once none have been alive for five seconds, and
 * INTERVAL waits ten seconds before startSpawning opens the next round. It starts PAUSED and does
 * nothing until startSpawning is called. Zombie count, health and speed all grow with roundNumber,
 * and a checkpoint is written at the end of each round.
 */
package zombie.game;

import com.google.inject.Inject;

import common.sound.SoundManager;

import stdlib.EventBus;

import zombie.common.AndroidUI;
import zombie.game.factory.PlayerFactory;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.world.ICheckpointManager;
import zombie.world.ScoringSystem;
import zombie.world.SpawnStrategy;
import zombie.world.ZombieManager;

public class Orchestrator implements PhasedUpdatable {

	private static enum State {
		PAUSED, SPAWNING, WAITING, INTERVAL;
	}
	private static final float ROUND_INTERVAL = 10.0f;
	private static final int INITIAL_ZOMBIES_PER_ROUND = 12;
	private static final float ROUND_ZOMBIE_COUNT_MULTIPLIER = 1.45f;
	private static final int INCREMENTAL_HEALTH_PER_ROUND = 2;
	private static final int BASE_ZOMBIE_HEALTH = 4;
	private static final float INCREMENTAL_SPEED_PER_ROUND = 0.2f;
	private float timeInInterval, timeTillNextSpawn;
	float timeInPreInterval;
	private State state = State.PAUSED;
	private int roundNumber = 1;
	private int maxZombies = INITIAL_ZOMBIES_PER_ROUND;
	private float timeSinceRoundStart;
	boolean doneTurboZombie = false, doneMidRoundPause = false;
	private final PlayerFactory factory;
	private final ScoringSystem scoreboard;
	private final SpawnStrategy spawnStrategy;
	private final ZombieManager manager;
	private final SoundManager soundManager;
	private final MathsLibrary mathsLib;
	private final ICheckpointManager checkpointManager;
	private final AndroidUI ui;
	private final EventBus eventBus;

	@Inject
	public Orchestrator(ZombieManager manager, SpawnStrategy spawnStrategy, ICheckpointManager checkpointManager, PlayerFactory playerFactory,
			ScoringSystem scoreboard, SoundManager soundManager, MathsLibrary mathsLib, AndroidUI ui, EventBus eventBus) {
		this.factory = playerFactory;
		this.scoreboard = scoreboard;
		this.spawnStrategy = spawnStrategy;
		this.manager = manager;
		this.soundManager = soundManager;
		this.mathsLib = mathsLib;
		this.checkpointManager = checkpointManager;
		this.ui = ui;
		this.eventBus = eventBus;
		scoreboard.setCurrentRound(1);
	}
	
	@Override
	public PHASE getRunPhase() {
		return PHASE.PRE_PROCESS;
	}
	
	public void setLevel(int level) {
		this.roundNumber = level;
		// The quota is 12 times 1.45 to the power of the round, truncated: level 1 gives 17 and
		// level 2 gives 25.
		this.maxZombies = (int) (INITIAL_ZOMBIES_PER_ROUND * (float) Math.pow(ROUND_ZOMBIE_COUNT_MULTIPLIER, level));
	}

	@Override
	public void update(float tickDelta) {
		timeSinceRoundStart += tickDelta;
		switch (state) {
		case SPAWNING:
			timeTillNextSpawn -= tickDelta;
			if (timeTillNextSpawn <= 0) {
				// From round 6 spawns come faster, with a 0.5-second base plus
				// mathsLib.random(0.9), against 1.0 plus mathsLib.random(2.0) in earlier rounds.
				timeTillNextSpawn = roundNumber >= 6 ? 0.5f : 1.0f;
				timeTillNextSpawn += mathsLib.random(roundNumber >= 6 ? 0.9f : 2.0f);
				// The third zombie spawned this round moves at double speed.
				if (manager.numSpawnedZombies() == 2)
					doSpawn(2.0f);
				else
					doSpawn(1.0f);
				// Halfway through the quota, at 8 of 17 in round 1, the next spawn is delayed by
				// an extra ten seconds.
				if (manager.numSpawnedZombies() == maxZombies/2) {
					timeTillNextSpawn += 10.0f;
					doneMidRoundPause = true;
				}
				if (manager.numSpawnedZombies() >= maxZombies) {
					state = State.WAITING;
				}
			}
			break;
		case INTERVAL:
			timeInInterval += tickDelta;
			if (timeInInterval > ROUND_INTERVAL) {
				startSpawning();
				soundManager.playSound(soundManager.ROUND_START, 50);
			}
			break;
		case WAITING:
			// The five-second quiet period must be continuous, because any live zombie resets it.
			if (manager.zombiesAlive())
				timeInPreInterval = 0f;
			else {
				timeInPreInterval += tickDelta;
				if (timeInPreInterval > 5) {
					timeInInterval = 0f;
					soundManager.playSound(soundManager.ROUND_END, 50);
					ui.showToast(String.format("End of round %s!", roundNumber));
					System.out.println(String.format("Round %s took %s", roundNumber, timeSinceRoundStart));
					roundNumber++;
					// roundNumber has already advanced, so the checkpoint is taken with the next
					// round's number.
					checkpointManager.writeCheckpoint(this, factory);
					state = State.INTERVAL;
					doneMidRoundPause = false;
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void startSpawning() {
		// Resets the spawn count and round timer, recomputes the quota for the current round and
		// fires ROUND_START with the round number.
		timeSinceRoundStart = 0f;
		manager.resetSpawnCount();
		scoreboard.setCurrentRound(roundNumber);
		maxZombies = (int) (INITIAL_ZOMBIES_PER_ROUND * (float) Math.pow(ROUND_ZOMBIE_COUNT_MULTIPLIER, roundNumber));
		if (roundNumber != 1)
			ui.showToast(String.format("Round %s!", roundNumber));
		eventBus.fireEvent(EventBus.Event.ROUND_START, roundNumber);
		state = State.SPAWNING;
	}

	public int getRoundNumber() {
		return roundNumber;
	}

	private void doSpawn(float speedMultiplier) {
		Vector2 location = spawnStrategy.getSpawnPoint();
		// In round 1 the base speed is 1.3 and the variance 0.78, so speed is 0.78 plus
		// randomNormalised() times 1.3, times the multiplier, never below 1.0. Health is 4 plus 2
		// per round after the first, so 8 in round 3.
		float baseSpeed = 1.3f + (INCREMENTAL_SPEED_PER_ROUND * (roundNumber - 1));
		float speedVarianceFactor = 0.6f;
		float variance = baseSpeed * speedVarianceFactor;
		float speed = Math.max(1.0f, (variance + mathsLib.randomNormalised() * baseSpeed) * speedMultiplier);
		manager.doSpawn(location, BASE_ZOMBIE_HEALTH + ((roundNumber-1)*INCREMENTAL_HEALTH_PER_ROUND), speed);
	}

}
