/*
 * A pooled rocket that is built once by injection and made ready again by each call to init. While
 * flying, its thrust builds up along the launch direction and it leaves smoke decals behind it. On
 * collision it deals splash damage, credited to the owning player, and spawns an explosion. The
 * base object gets a null dependency manager, so scheduleKill relies on the injected
 * objectManager. onKill hands the missile to the release callback before the base kill logic runs.
 */
package zombie.game;

import com.google.inject.Inject;

import common.lib.Processable;

import laststand.main.R;

import zombie.game.component.EventDrivenPhysicsComponent;
import zombie.game.component.RenderableComponent;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.renderer.TexturedQuad;
import zombie.world.ILevelTracer;
import zombie.world.PooledObject;
import zombie.world.SplashDamageManager;

public class RPGMissile extends UpdateableGameObject implements EventDrivenPhysicsComponent.OnCollisionEvent,
		PooledObject<RPGMissile> {

	private final static int DAMAGE = 50;
	private static final float DAMAGE_RADIUS = 80;
	/**
	 * 80 × 80 = 6400, which is passed to the splash damage manager as its radius argument.
	 */
	private static final float DAMAGE_RADIUS_SQUARED = DAMAGE_RADIUS * DAMAGE_RADIUS;
	private static final float MAX_ACCELERATION = 2000;
	private static final float SMOKE_INTERVAL = 0.05f;

	/**
	 * Time the missile takes to reach maximum acceleration
	 */
	private static final float TIME_TO_MAX_ACCELERATION = 0.7f;

	/**
	 * Squaring the ramp fraction scaled by this root gives MAX_ACCELERATION × fraction².
	 */
	private static final float ACCEL_ROOT = (float) Math.sqrt(MAX_ACCELERATION);

	private Processable<RPGMissile> callback;
	private float timeSinceSmoke;
	private float timeSinceSpawn;

	/**
	 * The direction that the projectile is travelling in
	 */
	private Vector2 unitDirection = new Vector2();

	private final ExplosionManager exploder;
	private final SplashDamageManager splasher;
	private final DecalManager decalManager;
	private final MathsLibrary mathsLib;
	private TexturedQuad renderable;

	@Inject
	public RPGMissile(TextureLibrary texLib, IRenderer renderer, ILevelTracer tracer, MathsLibrary mathsLib,
			SplashDamageManager splasher, ExplosionManager exploder, DecalManager decalManager) {

		super(new Vector2(), null);
		this.exploder = exploder;
		this.splasher = splasher;
		this.decalManager = decalManager;
		this.mathsLib = mathsLib;

		renderable = new TexturedQuad(texLib.allocateTexture(R.drawable.texture_projectile), getLocationByRef(), 8, 16);
		addUpdatable(new RenderableComponent(renderable, this, renderer));

		addUpdatable(new EventDrivenPhysicsComponent(this, tracer, mathsLib, this, ILevelTracer.NEUTRAL | ILevelTracer.ENEMY));

		commitUpdatables();
	}

	public void init(Vector2 location, Vector2 direction, Player owner) {
		unitDirection.initialise(direction);
		getLocationByRef().initialise(location);
		// The direction is used as given, so its length scales both the starting speed (10 ×) and
		// the thrust through unitDirection.
		getVelocityByRef().initialise(direction).MultiplyBy(10);
		renderable.azimuth = getVelocityByRef().azimuth();
		timeSinceSpawn = 0;
		timeSinceSmoke = 0;

		myPlayer = owner;
	}

	public boolean HandleCollisionWith(ILevelTracer.HitQuery q) {
		// Damage 50 within the radius is credited to the owner set in init; the explosion is
		// spawned with size 65.
		splasher.dealSplashDamage(getLocationByRef(), DAMAGE_RADIUS_SQUARED, DAMAGE, myPlayer);
		exploder.spawnExplosion(getLocationByRef(), 65);
		return true;
	}

	public void update(PhasedUpdatable.PHASE phase, float tickDelta) {

		if (phase == PhasedUpdatable.PHASE.PROCESS) {
			timeSinceSpawn += tickDelta;

			// Acceleration ramps up to its maximum over TIME_TO_MAX_ACCELERATION
			float accelPoint = Math.min(1, timeSinceSpawn / TIME_TO_MAX_ACCELERATION);
			accelPoint *= ACCEL_ROOT;

			// Acceleration is min(1, t/0.7)² × 2000 × tickDelta. For example, at t = 0.35 and
			// tickDelta = 0.02 this is 0.25 × 2000 × 0.02 = 10 added to the velocity.
			float acc = accelPoint * accelPoint * tickDelta;

			Vector2 tempVec = mathsLib.scaleVec(unitDirection, acc);

			getVelocityByRef().Add(tempVec);

			timeSinceSmoke += tickDelta;

			if (timeSinceSmoke > SMOKE_INTERVAL) {
				// Smoke gets a velocity of length 10 pointing opposite to the missile's current
				// velocity.
				tempVec.initialise(getVelocityByRef()).Normalise().negate().MultiplyBy(10);

				// Smoke drifts backwards, behind the RPG
				decalManager.spawnDecal(decalManager.smoke, getLocationByRef(), tempVec, 15, .5f, 3);
				// Reset to zero rather than reduced by the interval, so leftover time is dropped.
				timeSinceSmoke = 0;
			}

		}

		super.update(phase, tickDelta);
	}

	/**
	 * setReleaseCallback must have been called before the missile is killed.
	 */
	public void onKill() {
		callback.Process(this);
		super.onKill();
	}

	public void setReleaseCallback(Processable<RPGMissile> callback) {
		this.callback = callback;
	}
}
