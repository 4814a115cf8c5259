/*
 * Runs the opening cutscene. With rendering off, it plays ambient sound and a timed series of
 * gunshots, spawns zombies at the level's cutscene positions and sends the local player along a
 * path. After three seconds it turns rendering back on and removes itself half a second later.
 * start must be called to leave the inert DONE state, and update acts only in the PROCESS phase.
 * Opening the item menu hands control back to the player through onMenu.
 */
package zombie.game;

import com.google.inject.Inject;

import common.sound.SoundManager;

import zombie.game.PhasedUpdatable.PHASE;
import zombie.input.IControlSet;
import zombie.maths.Vector2;
import zombie.world.IDependencyManager;
import zombie.world.LevelData;
import zombie.world.ZombieManager;

public class IntroCutscene extends UpdateableGameObject {

	private enum State {
		BLACK_SCREEN, WAITING, FOLLOWING_PLAYER, DONE;
	}
	
	private Player player;
	private final float sceneSettingPause = 3.0f;
	private State state = State.DONE;
	private float timeSinceStart = 0f;
	private final float[] shotIntervals = new float[5];
	private float timeTillNextShot;
	private int nextShotIndex = 1;
	private boolean doneToast = false;
	/**
	 * Registered with the UI in start; restores controls, HUD and repellant, stops path following
	 * and parks the cutscene in DONE, which does nothing further.
	 */
	private final Runnable onMenu = new Runnable() {
		
		@Override
		public void run() {
			controls.setControlsEnabled(true);
			player.HUD.setHudEnabled(true);
			player.setPathFinderEnabled(false);
			player.setRepellantEnabled(true);
			state = State.DONE;
		}

	};
	private final SoundManager soundManager;
	private final IControlSet controls;
	private final ZombieManager zomMan;
	private final LevelData level;
	
	@Inject
	public IntroCutscene(IDependencyManager deppy, IControlSet controls, ZombieManager zomMan, LevelData level) {
		super(new Vector2(-117, 175), deppy);
		this.soundManager = deppy.getSoundManager();
		this.controls = controls;
		shotIntervals[0] = 0.8f;
		shotIntervals[1] = 0.8f;
		shotIntervals[2] = 0.2f;
		shotIntervals[3] = 1.3f;
		// Shots fall 0.8, 0.8, 0.2 and 1.3 seconds apart; nextShotIndex starts at 1 because the
		// first interval is loaded here.
		timeTillNextShot = shotIntervals[0];
		this.zomMan = zomMan;
		this.level = level;
		commitUpdatables();
		state = State.DONE;
	}
	
	public void start() {
		player = deppy.getLocalPlayer();
		state = State.BLACK_SCREEN;
		deppy.getUi().registerForOnShowItemMenu(onMenu);
		deppy.renderer().setEnabled(false);
		deppy.getCamera().follow(player.getLocationByRef());
		controls.setControlsEnabled(false);
		player.HUD.setHudEnabled(false);
		player.setRepellantEnabled(false);
		soundManager.playRandomSound(soundManager.ZOMBIE_AMBIENT);
		for (Vector2 zomLoc : level.cutscene.zombieLocations) {
			zomMan.doSpawn(zomLoc, 3, 1.0f);
		}
		player.setPathFinderDestination(level.cutscene.playerTargetLocation);
	}

	@Override
	public void update(PHASE phase, float tickDelta) {
		if (phase == PHASE.PROCESS) {
			timeSinceStart += tickDelta;
			timeTillNextShot -= tickDelta;
			// The toast is shown on the first PROCESS tick, whatever the state.
			if (!doneToast) {
				deppy.getUi().showToast("Somewhere...");
				doneToast = true;
			}
			switch (state) {
			case BLACK_SCREEN:
				if (timeTillNextShot <= 0) {
					soundManager.playSound(soundManager.GUN_MAGNUM);
					if (nextShotIndex < shotIntervals.length)
						timeTillNextShot = shotIntervals[nextShotIndex++];
					else {
						// Once the table is used up, the countdown is pushed out of reach so no
						// more shots fire, and the zombie pain and death sounds close the
						// sequence.
						timeTillNextShot = Float.MAX_VALUE;
						soundManager.playRandomSound(soundManager.ZOMBIE_PAIN);
						soundManager.playRandomSound(soundManager.ZOMBIE_DIE);
					}
				}
				if (timeSinceStart > sceneSettingPause) {
					state = State.WAITING;
					timeSinceStart = 0;
					deppy.getLocalPlayer().setPathFinderEnabled(true);
					deppy.renderer().setEnabled(true);
				}
				break;
			case WAITING:
				if (timeSinceStart > 0.5f) {
					state = State.DONE;
					objectManager.scheduleRemove(this);
				}
				break;
			case FOLLOWING_PLAYER:
				objectManager.scheduleRemove(this);
			case DONE:
				break;
			}
		}
	}

}
