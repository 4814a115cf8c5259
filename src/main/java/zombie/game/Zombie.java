package zombie.game;

import com.google.inject.Inject;

import common.lib.Processable;
import common.sound.SoundManager;

import zombie.game.component.AARectRegistrarComponent;
import zombie.game.component.AnimatedRotatedRenderable;
import zombie.game.component.BasicMoverComponent;
import zombie.game.component.BoundingRepellantRegistrarComponent;
import zombie.game.component.PathfindingComponent;
import zombie.game.component.PausableComponent;
import zombie.game.component.SplashDamageRegistrator;
import zombie.game.component.StandardActuator;
import zombie.game.component.ZombieKillSwitch;
import zombie.game.factory.PlayerFactory;
import zombie.maths.Line;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.EventingLoopingAnimationSequence;
import zombie.renderer.LoopingAnimationSequence;
import zombie.renderer.PlayOnceAnimationSequence;
import zombie.world.IDependencyManager;
import zombie.world.ILevelTracer;
import zombie.world.ISplashDamageReceiver;
import zombie.world.PooledObject;

/**
 * A single pooled zombie.
 *
 */
public class Zombie extends UpdateableGameObject implements IShootable, ISplashDamageReceiver, PooledObject<Zombie> {
    // TODO: push all relevant stats and magic constants into the CONSTANTS file.
    // TODO: this might be brain damage - is it ever practical for many zombies to aim at one barricade?
    
    private static final int ATTACKING_BARRICADE = 4;
    private static final int DEAD = 3;
    private static final int LUNGING = 1;
    /**
     * Paid instead of POINTS_PER_KILL, not in addition to it.
     */
    private static final int POINTS_PER_GIB = 150;
    /**
     * Points awarded when attacking to the player who dealt the blow, per point of HP
     * taken from the zombie
     */
    private static final int POINTS_PER_HIT = 7;
    private static final int POINTS_PER_KILL = 50;
    private static final int SHUFFLING = 0;

    /**
     * The physical size of a zombie (i.e. hitbox)
     */
    public static final int SIZE = 50;

    private float health;
    private Processable<Zombie> releaseCallback;
    private int state;
    private Barricade targetBarricade;
    private Vector2 targetLocation;
    private Player targetPlayer;
    /**
     * Never reset in init, so a pooled zombie starts from the facing of its previous life.
     */
    private final Vector2 softIntendedDirection = new Vector2();
    private final Vector2 spawnLocation = new Vector2();
    
    private boolean doneOnKill = false;
    
    private final Runnable onDeath =  new Runnable() {		
		@Override
		public void run() {
			// Stops bounding registration once the death animation is over, so the corpse stops
			// repelling.
			boundingController.setPaused(true);
		}
	};

	/**
     * TODO: MOVE THIS LOGIC INTO THE DESCENDED OBJECT TO BE CALLED BY ANIMATION
     * PRODUCER.
     */
   private final Runnable callback = new Runnable() {

        @Override
        public void run() {
            if (state == LUNGING) {
                // The probe runs from the zombie's location along its intended direction scaled by
                // 15. The scaling is done on a temp copy, so the intended direction itself is left
                // unchanged.
                Line toTrace = new Line(getLocationByRef(), mathsLib.tempVec(getIntendedDirectionByRef()).MultiplyBy(15.0f));
                ILevelTracer.HitQuery result = deppy.rayTracer().shootRay(toTrace, ILevelTracer.FRIEND);
                if (result != null) {
                    if (result.objectHit instanceof Player) {
                        ((Player) result.objectHit).dealDamage(1);
                    }
                }
            } else if (state == ATTACKING_BARRICADE) {
            	// Each lunge cycle damages the barricade once. The zombie returns to walking only
            	// when the barricade goes inactive.
            	targetBarricade.damage();
                if(!targetBarricade.isActive()) {
                	state = SHUFFLING;
                	motionController.setPaused(false);
                	renderable.playSequence(walkSequence);
                }
            }
        }
    };
    
    private final Runnable attackSound = new Runnable() {
		
		@Override
		public void run() {
			// Only about one cycle in four makes a sound.
			if(deppy.mathsLib().oneInFour()) {
				soundManager.playRandomSound(soundManager.ZOMBIE_ATTACK);
			}
		}
	};
    
    private final Runnable wooshsound = new Runnable() {
		
		@Override
		public void run() {
			if(deppy.mathsLib().oneInFour()) {
				soundManager.playRandomSound(soundManager.ZOMBIE_SWIPES);
			}
		}
	};
	  
    private final GibManager gibManager;
    private final DecalManager decalManager;
    private final BarricadeManager barricadeManager;
    private final PlayerFactory playerFactory;
    private final MathsLibrary mathsLib;
    private final PausableComponent rectController;
    private final PathfindingComponent finder;
    private StandardActuator actuator;
    private final PausableComponent motionController;
    private final ZombieKillSwitch killSwitch;
    private LoopingAnimationSequence walkSequence;
    private EventingLoopingAnimationSequence lungeSequence;
    private PlayOnceAnimationSequence deathSequence;
    private final SoundManager soundManager;
    private AnimatedRotatedRenderable renderable;
    private final PausableComponent boundingController;

    /**
     * Constructor - dependency injection.
     *
     * @param deppy
     * @param gibManager
     */
    @Inject
    public Zombie(IDependencyManager deppy, GibManager gibManager, DecalManager decalManager, MathsLibrary mathsLib,
            PlayerFactory playerFactory) {
        super(new Vector2(), deppy);

        // Fetch and retain references to dependencies
        this.gibManager = gibManager;
        this.decalManager = decalManager;
        this.barricadeManager = deppy.getBarricadeManager();
        this.playerFactory = playerFactory;
        this.mathsLib = mathsLib;

        // Create rectangle registrar which will register the zombie as an AA rect separator where appropriate
        AARectRegistrarComponent registrar = new AARectRegistrarComponent(this, new Vector2(25.0f, 25.0f), deppy.getDynamicsManager(), ILevelTracer.ENEMY);
        // Paused on death so the corpse no longer acts as a separator.
        this.rectController = new PausableComponent(registrar);
        addUpdatable(this.rectController);

        // Create the zombie pathfinder for this zombie
        this.finder = new PathfindingComponent(this, getIntendedDirectionByRef(), getLocationByRef(), deppy.pathFinder());
        addUpdatable(this.finder);

        // Create the zombie actuator
        this.actuator = new StandardActuator(this, 10.0f, 0.8f);
        addUpdatable(this.actuator);

        // Create the motion controller
        BasicMoverComponent component = new BasicMoverComponent(this, deppy.mathsLib());
        this.motionController = new PausableComponent(component);
        addUpdatable(this.motionController);

        // Create the killswitch
        this.killSwitch = new ZombieKillSwitch(this);
        addUpdatable(this.killSwitch);
        
        // Retained references to animation sequences
        walkSequence = new LoopingAnimationSequence(deppy.animationLibrary().getSequence("zombie_walk"));
        // Callbacks fire at positions 3 (attack sound), 8 (woosh sound) and 17 (the hit) of the
        // lunge sequence.
        lungeSequence = new EventingLoopingAnimationSequence(deppy.animationLibrary().getSequence("zombie_lunge"), new EventingLoopingAnimationSequence.Event(17, callback), new EventingLoopingAnimationSequence.Event(3, attackSound), new EventingLoopingAnimationSequence.Event(8, wooshsound));
        deathSequence = new PlayOnceAnimationSequence(deppy.animationLibrary().getSequence("zombie_diea"), onDeath);

        // Fetch sound provider
        soundManager = deppy.getSoundManager();
        
        // Create the renderable
        this.renderable = new AnimatedRotatedRenderable(SIZE, SIZE, deppy.globalElapsedTimeProvider(), this, deppy.renderer());
        this.renderable.useMaxZ = true;
        addUpdatable(this.renderable);

        // Add the bounding component - this one registers an interest in bounding geometry.
        this.boundingController = new PausableComponent(new BoundingRepellantRegistrarComponent(getLocationByRef(), getVelocityByRef(), deppy.boundsManager()));
        addUpdatable(this.boundingController);

        // Register for splash damage notifications
        addUpdatable(new SplashDamageRegistrator(this, this, deppy.getSplasher()));

        // Commit the updatables
        commitUpdatables();
    }

    /**
     * Initalise the zombie.
     *
     * @param location The location of the zombie for this frame.
     * @param health The amount of health the zombie should start out with.
     * @param speed The multiplier to apply to the zombie's speed.
     */
    public void init(Vector2 location, float health, float speed) {
        // Initialise the base object
        super.init();

        // Fetch an updated reference to the target player and its location
        this.targetPlayer = getLiveTarget();
        // The target location is kept as returned and is reassigned only when the target dies, so
        // inRange relies on it following the player.
        this.targetLocation = targetPlayer.getLocationByRef();

        // Update the pathfinder accordingly
        this.finder.setTarget(this.targetLocation);

        // Update location/misc physical parameters
        this.spawnLocation.initialise(location);
        this.getLocationByRef().initialise(location);
        this.getVelocityByRef().initialise(0, 0);
        this.renderable.playSequence(this.walkSequence);
        this.walkSequence.prepare(deppy.globalElapsedTimeProvider().get());
        this.health = health;

        // Update the speed accordingly
        this.walkSequence.frameRate = 18.0f * speed;
        // Walk speed scales freely, but the lunge rate is capped at 40. Speed 3 gives walk 54 and
        // lunge 45, which is capped to 40.
        this.walkSequence.frameRateOverride = 18.0f * speed;
        this.lungeSequence.frameRate = 15.0f * speed;
        this.lungeSequence.frameRate = Math.min(40.0f, this.lungeSequence.frameRate);
        // Both movement speed and animation speed scale with the same speed multiplier.
        this.actuator.setMaxSpeed(10.0f * speed);

        // Update miscellaneous parameters
        this.state = SHUFFLING;
        this.acceleration = 1400.0f;

        // Activate controllers
        this.motionController.setPaused(false);
        this.rectController.setPaused(false);
        this.boundingController.setPaused(false);
        // Cleared so the reused zombie can be released again when it next dies.
        this.doneOnKill = false;
        // Restored because death clears it.
        this.renderable.useMaxZ = true;

        // Reset from the spawn location on every reuse.
        this.killSwitch.reset(this.getLocationByRef());
    }

    /**
     * Fetch the amount of health the zombie currently has.
     *
     * @return The amount of health the zombie currently has.
     */
    public float health() {
        return health;
    }

    /**
     * Inflict damage on the zombie with reference to the direction the hit came in from.
     *
     * @param incidentVec
     */
    @Override
    public void damage(Vector2 incidentVec, int amount, Player originator) {
        // Apply the damage
        float oldHealth = health;
        // damageTaken counts only the health actually removed, so overkill earns no hit points.
        // Example: health 5 hit for 20 leaves -15, damageTaken is 5, and POINTS_PER_HIT pays 35
        // USD.
        health -= amount;

        // Calculate the actual amount of damage dealt
        float damageTaken = oldHealth - Math.max(0, health);

        // Do fancy things
        if (state != DEAD) {
            // Award points for damage dealt
            if (originator != null) {
                // Points are paid only while not DEAD, but health keeps falling on a corpse, so a
                // corpse never pays twice.
                originator.getInventory().addUSD((int) (POINTS_PER_HIT * damageTaken));
            }

            // Only go on to regard high-order damage if the health drops to zero or below
            if (health <= 0) {
                // Kill the zombie (or at least, pause its movement).
                state = DEAD;
                // The bounding controller stays active here and is paused only by onDeath, the
                // callback handed to the death sequence. The gib path never pauses it.
                rectController.setPaused(true);
                motionController.setPaused(true);
                renderable.useMaxZ = false;
                alive = false;

                // Perform a zombie gib explosion/kill the zombie, depending on the level of overkill.
                if (health < -10) {
                    if (originator != null) {
                        originator.getInventory().addUSD(POINTS_PER_GIB);
                    }

                    scheduleKill();
                    gibManager.spawnGibs(4, getLocationByRef(), incidentVec);
                } else {
                    if (originator != null) {
                        originator.getInventory().addUSD(POINTS_PER_KILL);
                    }

                    // Choose an azimuth for the death animation
                    this.renderable.azimuth = deppy.mathsLib().randomUnitVector().azimuth();

                    // Play the death animation.
                    this.renderable.playSequence(this.deathSequence);
                    soundManager.playRandomSound(soundManager.ZOMBIE_DIE);
                }
            }
        }
    }

    @Override
    public void update(PhasedUpdatable.PHASE phase, float tickDelta) {
        super.update(phase, tickDelta);

        // If in process phase
        if (phase == PhasedUpdatable.PHASE.PROCESS) {
            // Check for dead target (a corpse stays down)
            if (state != DEAD && !this.targetPlayer.alive) {
                // Set a new target
                this.targetPlayer = getLiveTarget();
                // If every player is dead, getLiveTarget returns a dead player. This branch then
                // runs again on every process tick, forcing SHUFFLING and the walk animation each
                // time.
                this.finder.setTarget(this.targetPlayer.getLocationByRef());
                this.targetLocation = this.targetPlayer.getLocationByRef();

                // Revert to standard shuffle
                this.state = SHUFFLING;
                this.renderable.playSequence(this.walkSequence);
                this.motionController.setPaused(false);
            }

            // If the target is in range, go attack it
            final boolean inRange = Vector2.distanceSquared(getLocationByRef(), targetLocation) < 700.0f;

            // The zombie's nextState while ticking
            int nextState = state;

            // The state machine
            switch (state) {
                // If we are currently shuffling along
                case SHUFFLING:
                    // Only apply new path if it's useful
                    if (getIntendedDirectionByRef().lengthSquared() > 0) {
                        // Calculate the soft intended direction
                        this.softIntendedDirection.Add(getIntendedDirectionByRef());
                        // Adding the new heading and normalising blends it with the previous
                        // facing. Previous (1,0) and new (0,1) give about (0.707,0.707), a 45
                        // degree turn instead of 90. A zero heading is skipped so the facing is
                        // kept.
                        this.softIntendedDirection.Normalise();
                    }

                    // Adjust the animation accordingly
                    this.renderable.azimuth = this.softIntendedDirection.azimuth();

                    // Then go on to actually determine whether to attack or not
                    if (inRange) {
                        // Start the lunge
                        this.renderable.playSequence(this.lungeSequence);
                        // inRange compares squared distance to 700, so a lunge starts within about
                        // 26.5 units of the target.
                        this.state = LUNGING;
                        this.motionController.setPaused(true);
                    } else {
                        // Otherwise, determine if we have an in-range, hostile barricade
                        Barricade barricade = barricadeManager.inRangeOfActiveBarricade(getLocationByRef());

                        if (barricade != null) {
                            // Set us to attack the barricade
                            this.targetBarricade = barricade;
                            this.renderable.playSequence(this.lungeSequence);
                            // The start time is moved back by a random amount, so zombies that
                            // reach a barricade together do not strike in step.
                            this.lungeSequence.prepare(deppy.globalElapsedTimeProvider().get() - deppy.mathsLib().random(500 * 60));
                            this.renderable.azimuth = mathsLib.aToBVec(getLocationByRef(), barricade.getLocationByRef()).azimuth();
                            this.state = ATTACKING_BARRICADE;
                            this.motionController.setPaused(true);
                        }
                    }

                    // ATTACKING_BARRICADE and DEAD have no case. A barricade attack ends only in
                    // the lunge callback, once the barricade is no longer active.
                    break;
                case LUNGING:
                    // Make sure to continue adjusting direction even during lunge
                    this.renderable.azimuth = getIntendedDirectionByRef().azimuth();

                    // Continue until not in range
                    if (!inRange) {
                        nextState = SHUFFLING;

                        // Revert to shuffling
                        state = nextState;
                        this.renderable.playSequence(this.walkSequence);
                        this.motionController.setPaused(false);
                    }
                    
                    break;
            }
        }
    }

    /**
     * Fetch a reference to a living player, if possible. If not, return a reference to the dead one.
     *
     * @return A reference to a living player, if possible. If not, a reference to any player.
     */
    private Player getLiveTarget() {
        // Guess the dead one
        Player p = playerFactory.getPlayers()[0];

        // Look for a living one
        for (Player player : playerFactory.getPlayers()) {
            if (player.alive) {
                p = player;
                break;
            }
        }

        // An empty player array throws ArrayIndexOutOfBoundsException at the index 0 fallback.
        return p;
    }

    /**
     * Request the zombie be released.
     */
    @Override
    public void onKill() {
    	// The guard keeps the release callback to one call per life. setReleaseCallback must run
    	// before the first kill, or this call throws NullPointerException.
    	if(!doneOnKill) {
	        super.onKill();
	        releaseCallback.Process(this);
	        
	        doneOnKill = true;
    	}
        
    }

    @Override
    public void handleBullet(Line hitMe, Vector2 hitPoint, int damage, Player originator) {
        // Take damage and display the hit appropriately
        damage(hitMe.direction, damage, originator);

        // Determine the blood direction
        Vector2 tempTangent = mathsLib.tempA;
        hitMe.direction.getCross(tempTangent);
        // A perpendicular offset of up to 0.4 of the hit direction spreads the blood sideways. The
        // mathsLib temp vectors are shared scratch and are overwritten by later users.
        tempTangent.MultiplyBy(mathsLib.randomNormalised() * 0.4f);

        Vector2 tempVec = mathsLib.tempB;
        tempVec.initialise(hitMe.direction).Add(tempTangent);

        Vector2 pushVec = mathsLib.tempC;
        pushVec.initialise(tempVec).MultiplyBy(15f);

        // The decal starts 15 units beyond the hit point along the spread direction.
        Vector2 tempOrigin = mathsLib.tempD;
        tempOrigin.initialise(hitPoint).Add(pushVec);

        // Invent a size for the blood decal based mainly on the amount of damage dealt
        float size = deppy.mathsLib().random(damage) + 10;

        // Size grows with damage but is capped at 70, so large hits all give the largest splat.
        if (size > 70) {
            size = 70;
        }

        // Register the blood splatter itself
        decalManager.spawnDecal(decalManager.blood, tempOrigin, tempVec.MultiplyBy(deppy.mathsLib().random(100) + 250), size, 0.50f, 8.00f);

        // If we are feeling lucky, play a random pain sound
        if (deppy.mathsLib().random(10) % 3 == 0) {
            // The pain sound plays only on rolls divisible by three.
            soundManager.playRandomSound(soundManager.ZOMBIE_PAIN, 0.5f);
        }
    }

    @Override
    public void setReleaseCallback(Processable<Zombie> callback) {
        releaseCallback = callback;
    }
}
