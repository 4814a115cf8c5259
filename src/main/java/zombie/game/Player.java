/*
 * Builds the player from phased components and drives it each PROCESS phase. The constructor
 * registers collision, repellant, rendering, inventory and pathfinding components. initialise adds
 * the control, physics and actuator components and then calls commitUpdatables, so it must run
 * once before any update, because the base update throws while the component arrays are
 * uncommitted. Each PROCESS tick refreshes the HUD and facing, then runs a three-state machine:
 * free motion, repairing a nearby damaged barricade, and item control set from outside. Free
 * motion and item control are switched by takeItemControl and relinquishItemControl. Damage lowers
 * health, and health returns to MAX_HEALTH once enough time passes without further damage.
 */
package zombie.game;

import com.google.inject.Inject;

import common.sound.SoundManager;

import zombie.game.component.AARectRegistrarComponent;
import zombie.game.component.AnimatedRotatedRenderable;
import zombie.game.component.BoundingCircleRepellantComponent;
import zombie.game.component.BoundingRepellantRegistrarComponent;
import zombie.game.component.ItemPurchaseHandlerComponent;
import zombie.game.component.PathfindingComponent;
import zombie.game.component.PausableComponent;
import zombie.game.component.PhysicsMoverComponent;
import zombie.game.component.StandardActuator;
import zombie.input.ControlSnapshot;
import zombie.input.OnscreenJoystickTranslator;
import zombie.lib.VectorModifierImpl;
import zombie.maths.Vector2;
import zombie.renderer.AnimationLibraryManager;
import zombie.renderer.EventingLoopingAnimationSequence;
import zombie.renderer.IAnimationSequence;
import zombie.renderer.IHUD;
import zombie.renderer.LoopingAnimationSequence;
import zombie.renderer.MockHud;
import zombie.world.IDependencyManager;
import zombie.world.ILevelTracer;
import zombie.world.PlayerDeathHandler;
import zombie.world.PlayerInventory;

public class Player extends UpdateableGameObject {

	public static final int MAX_HEALTH = 4;
	private static final float footstepVolume = .45f;
	private Barricade barricadeUnderRepair;
	public ControlSnapshot controls;
	private int id;

	private PausableComponent joystickPause;

	private PausableComponent motionContainer;
	private boolean moving;
	public ItemPurchaseHandlerComponent purchaseHandler;
	/**
	 * Grows by tickDelta on every PROCESS tick and is reset to 0 by dealDamage; once it exceeds
	 * HEAL_TIME (10), health is set back to MAX_HEALTH.
	 */
	private float timeSinceDamage;
	private final float HEAL_TIME = 10;

	/**
	 * Representation of a location that the player should navigate towards
	 */
	private final Vector2 pathFinderDestination = new Vector2();

	/**
	 * ITEM_CONTROLLED has no case in the update switch, so while in it only the HUD reset, facing
	 * and heal timer run.
	 */
	private State state = State.FREE_MOTION;

	private final Runnable onLeftStep = new Runnable() {
		public void run() {
			soundManager.playSound(soundManager.LEFT_STEP, footstepVolume);
		}
	};

	private final Runnable onRightStep = new Runnable() {
		public void run() {
			soundManager.playSound(soundManager.RIGHT_STEP, footstepVolume);
		}
	};

	/**
	 * Fired by the repair animation halfway through each loop; barricadeUnderRepair is assigned in
	 * update before the repair sequence starts playing.
	 */
	private final Runnable onRepair = new Runnable() {
		public void run() {
			soundManager.playRandomSound(soundManager.HAMMER_IMPACT);
			barricadeUnderRepair.heal(THIS);
		}
	};
	/**
	 * Inside the anonymous Runnables `this` is the Runnable, so onRepair uses this field to pass
	 * the player to heal.
	 */
	private final Player THIS;

	public IHUD HUD;

	private final PlayerDeathHandler deathHandler;

	public final Camera CAMERA;

	/**
	 * Repellant that pushes the player away from obstacles
	 */
	private PausableComponent repellantPause;
	private final IAnimationSequence run;
	private final SoundManager soundManager;
	private final IAnimationSequence stand;
	private int health;

	public final AnimatedRotatedRenderable renderable;

	private final PlayerInventory inventory;

	private final PathfindingComponent pathFinder;

	/**
	 * Container for the pathfinding component
	 */
	private PausableComponent pathFinderPause;

	private final IAnimationSequence repair;

	@Inject
	public Player(MockHud mockhud, Vector2 location, IDependencyManager deppy, PlayerDeathHandler deathHandler,
			PlayerInventory inventory, MenuTrigger trigger) {
		super(location, deppy);
		// Set before anything else so the Runnables and the camera setup can refer to the player.
		THIS = this;

		this.HUD = mockhud;
		this.deathHandler = deathHandler;
		inventory.setOwner(this);

		alive = true;
		CAMERA = new Camera();
		THIS.CAMERA.follow(getLocationByRef());

		// Registers a 32 by 32 rectangle as FRIEND with the dynamics manager.
		addUpdatable(new AARectRegistrarComponent(this, new Vector2(32, 32), deppy.getDynamicsManager(), ILevelTracer.FRIEND));

		// Wrapped in a pausable container so setRepellantEnabled can switch the push-away
		// behaviour; it starts enabled.
		repellantPause = new PausableComponent(new BoundingCircleRepellantComponent(this, deppy.rayTracer(),
				deppy.mathsLib(), 20));
		repellantPause.setPaused(false);
		addUpdatable(repellantPause);

		addUpdatable(new BoundingRepellantRegistrarComponent(getLocationByRef(), getVelocityByRef(),
				deppy.boundsManager()));

		AnimationLibraryManager.AnimationSequence walk = deppy.animationLibrary().getSequence("human_walk");

		// Frames of the walk animation at which a foot strikes the ground
		final int leftStepSnapshotPoint = 12;
		final int rightStepSnapshotPoint = 23;

		// Play the footstep sounds when the feet strike the ground in the animation
		EventingLoopingAnimationSequence.Event leftSnapshot = new EventingLoopingAnimationSequence.Event(
				leftStepSnapshotPoint, onLeftStep);
		EventingLoopingAnimationSequence.Event rightSnapshot = new EventingLoopingAnimationSequence.Event(
				rightStepSnapshotPoint, onRightStep);

		// Left and right footstep sounds fire at frames 12 and 23 of every walk loop.
		run = new EventingLoopingAnimationSequence(walk, leftSnapshot, rightSnapshot);

		run.frameRate = 35;
		run.prepare(deppy.globalElapsedTimeProvider().get());

		// Only assigned after the Runnables are built, which works because they read soundManager
		// only when an animation event fires.
		soundManager = deppy.getSoundManager();

		stand = new LoopingAnimationSequence(deppy.animationLibrary().getSequence("human_stand"));

		health = MAX_HEALTH;

		renderable = new AnimatedRotatedRenderable(50, 50, deppy.globalElapsedTimeProvider(), this, deppy.renderer());
		renderable.useMaxZ = true;
		addUpdatable(renderable);

		this.inventory = inventory;
		addUpdatable(inventory);

		// Steers by writing into the intended-direction vector, aiming at the
		// pathFinderDestination instance that setPathFinderDestination later overwrites.
		pathFinder = new PathfindingComponent(this, getIntendedDirectionByRef(), pathFinderDestination, deppy.pathFinder());

		pathFinder.SMART_TIMING = false;

		// Pathfinding and the movement joystick are kept mutually exclusive by
		// setPathFinderEnabled.
		pathFinderPause = new PausableComponent(pathFinder);
		// Pathfinding should be off by default
		pathFinderPause.setPaused(true);
		addUpdatable(pathFinderPause);

		AnimationLibraryManager.AnimationSequence repairSequence = deppy.animationLibrary().getSymmetricSequence(
				"repair_barricade");

		// The repair action occurs halfway through each loop of the animation
		repair = new EventingLoopingAnimationSequence(repairSequence, new EventingLoopingAnimationSequence.Event(
				repairSequence.frames.length / 2, onRepair));
		// With a sequence of N frames at 20 frames per second, one heal fires every N/20 seconds;
		// for example, 40 frames give one heal every 2 seconds. setRepairSpeed changes this rate.
		repair.frameRate = 20;

		repair.prepare(deppy.globalElapsedTimeProvider().get());
	}

	/**
	 * Must be called exactly once: after commitUpdatables the pending list is null, so a second
	 * call fails inside addUpdatable.
	 */
	public void initialise(int id, ControlSnapshot controls) {

		this.id = id;
		this.controls = controls;

		purchaseHandler = new ItemPurchaseHandlerComponent(controls, this);
		addUpdatable(purchaseHandler);

		// Translate the player's touchscreen joystick movements into WASD-style motion
		joystickPause = new PausableComponent(new OnscreenJoystickTranslator(controls, new VectorModifierImpl(
				getIntendedDirectionByRef()),
				true));
		// Paused whenever pathfinding is enabled, so the joystick and the path finder never both
		// write the intended direction.
		joystickPause.setPaused(false);
		addUpdatable(joystickPause);

		// Translate the player's touchscreen joystick movements into lookat direction
		addUpdatable(new OnscreenJoystickTranslator(controls, new VectorModifierImpl(getDirectionByRef()), false));

		PhysicsMoverComponent physics = new PhysicsMoverComponent(this, deppy.rayTracer(), deppy.mathsLib());

		// The physics component is given the NEUTRAL and FRIEND flags.
		physics.FLAGS = ILevelTracer.NEUTRAL | ILevelTracer.FRIEND;

		// Paused while repairing or item-controlled, which freezes the player's physics movement.
		motionContainer = new PausableComponent(physics);

		addUpdatable(motionContainer);

		acceleration = 1400;

		addUpdatable(new StandardActuator(this, 90, 0));

		commitUpdatables();
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void setRepairSpeed(float fps) {
		repair.frameRate = fps;
	}

	public IHUD getHud() {
		return HUD;
	}

	/**
	 * Health has no lower bound and the death path runs on every hit while health is at or below
	 * 0. For example, health 1 hit for 2 becomes -1 and triggers death.
	 */
	public void dealDamage(int amount) {
		health -= amount;

		soundManager.playRandomSound(soundManager.PLAYER_IMPACTS);

		timeSinceDamage = 0;

		if (health <= 0) {
			deppy.getCheckpointManager().clearCheckpoint();
			deathHandler.onDeath(this);
		}
	}

	@Override
	public void update(PhasedUpdatable.PHASE p, float tickDelta) {
		if (p == PhasedUpdatable.PHASE.PROCESS) {

			HUD.setMoney(getInventory().getDollars());

			// Being freely controlled
			if (pathFinderPause.getPaused()) {
				renderable.azimuth = getDirectionByRef().azimuth();
			} else {
				// Controlled by the path finding
				renderable.azimuth = getVelocityByRef().azimuth();
			}

			// Everything is hidden first so that the state branches below can re-enable E.
			setHudToDefaultState();

			switch (state) {
				case FREE_MOTION:
					// Not currently affected by item control
					if (getVelocityByRef().lengthSquared() > 0) {
						// The run sequence is only restarted on the transition from still to
						// moving, while stand is replayed on every still tick.
						if (moving == false) {
							renderable.playSequence(run);
							moving = true;
						}
					} else {
						renderable.playSequence(stand);
						moving = false;
					}

					boolean eVisible = false;
					// Only a damaged barricade within 1.25 of the player offers the E prompt.
					Barricade barricade = deppy.getBarricadeManager().inRangeOfBarricade(getLocationByRef(), 1.25f);

					if (barricade != null && barricade.damaged()) {
						eVisible = true;
					}

					HUD.setEVisible(eVisible);

					// Entering REPAIRING stops physics movement and fixes the barricade being
					// healed until the state is left.
					if (eVisible && controls.ePressed()) {
						renderable.playSequence(repair);
						motionContainer.setPaused(true);
						barricadeUnderRepair = barricade;
						state = State.REPAIRING;
					}

					break;

				case REPAIRING:

					HUD.setEVisible(true);

					// Repair continues while ePressed reports true and the barricade is still
					// damaged; otherwise control returns to free motion and the run sequence
					// resumes.
					if (controls.ePressed() && barricadeUnderRepair.damaged()) {

						// Waiting until the next beat to complete repairs
					} else {
						state = State.FREE_MOTION;
						motionContainer.setPaused(false);
						renderable.playSequence(run);
					}
			}

			timeSinceDamage += tickDelta;

			if (timeSinceDamage > HEAL_TIME) {
				health = MAX_HEALTH;
			}
		}
		// Runs the registered components for every phase, not only PROCESS.
		super.update(p, tickDelta);
	}

	public boolean isItemControlled() {
		return state == State.ITEM_CONTROLLED;
	}

	public void takeItemControl() {
		state = State.ITEM_CONTROLLED;
		motionContainer.setPaused(true);
	}

	public void relinquishItemControl() {
		state = State.FREE_MOTION;
		motionContainer.setPaused(false);
		// Clearing moving makes the next moving FREE_MOTION tick restart the run sequence.
		moving = false;
	}

	public void setPathFinderDestination(Vector2 dest) {
		// Writes into the existing destination vector that the pathfinding component was given,
		// rather than replacing it.
		pathFinderDestination.initialise(dest);
	}

	public void setPathFinderEnabled(boolean enabled) {
		pathFinderPause.setPaused(!enabled);
		joystickPause.setPaused(enabled);
	}

	public void setRepellantEnabled(boolean enabled) {
		repellantPause.setPaused(!enabled);
	}

	private void setHudToDefaultState() {
		HUD.setAVisible(false);
		HUD.setBVisible(false);

		// Item buttons shouldn't be visible
		HUD.setItemImageVisible(false);
		HUD.setItemSelectButtonsVisible(false);
		HUD.setItemImageVisible(false);
		HUD.setAmmoVisible(false);

		// Unless explicitly requested otherwise by item control handling code (after this currently),
		// E shouldn't be visible
		HUD.setEVisible(false);
	}

	private enum State {
		FREE_MOTION, ITEM_CONTROLLED, REPAIRING
	}
}
