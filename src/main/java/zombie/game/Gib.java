/*
 * A body part that flies off, spins, slows down, leaves a blood trail and expires after five
 * seconds. The constructor attaches a renderable and a physics mover around a quad built on the
 * object's location reference. Init resets the texture, motion and timers for each reuse from the
 * pool. In the PROCESS phase, update damps spin and speed, drops a blood decal every
 * BLOOD_INTERVAL and schedules the kill once LIFESPAN passes. onKill returns the gib through the
 * pool callback before the base teardown runs.
 */
package zombie.game;

import com.google.inject.Inject;

import common.lib.Processable;

import zombie.game.PhasedUpdatable.PHASE;
import zombie.game.component.PhysicsMoverComponent;
import zombie.game.component.RenderableComponent;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.renderer.TexturedQuad;
import zombie.world.ILevelTracer;
import zombie.world.PooledObject;

public class Gib extends UpdateableGameObject implements PooledObject<Gib> {

	private static final float LIFESPAN = 5;
	private static final float BLOOD_INTERVAL = 0.3f;
	
	private float angularVelocity;
	private float bloodTimer;
	private float timeSinceSpawn;
	private Processable<Gib> callback;
	private final MathsLibrary mathsLib;
	private final DecalManager decalManager;
	private TexturedQuad quad;
	
	@Inject
	public Gib(MathsLibrary mathsLib, DecalManager decalManager, IRenderer renderer, ILevelTracer tracer) {
		super(new Vector2(), null);
		this.mathsLib = mathsLib;
		this.decalManager = decalManager;
		quad = new TexturedQuad(null, getLocationByRef(), 10, 20);
		addUpdatable(new RenderableComponent(quad, this, renderer));
		addUpdatable(new PhysicsMoverComponent(this, tracer, mathsLib));
		commitUpdatables();
	}
	
	public void Init(TextureLibrary.Texture texture, Vector2 location, Vector2 velocity, float angularVelocity) {
		super.init();
		quad.setTexture(texture);
		getLocationByRef().initialise(location);
		getVelocityByRef().initialise(velocity);
		this.angularVelocity = angularVelocity;
		this.bloodTimer = 0;
		this.timeSinceSpawn = 0;
	}
	
	@Override
	public void update(PHASE phase, float tickDelta) {
		super.update(phase, tickDelta);
		if (phase == PHASE.PROCESS) {
			quad.azimuth += angularVelocity * tickDelta;
			// The spin loses 85 percent of itself per second of tickDelta. With tickDelta 0.1, an
			// angular velocity of 1000 drops by 85 to 915. Once it falls below 1 it is set to
			// zero.
			angularVelocity -= angularVelocity * 0.85f * tickDelta;
			if (angularVelocity < 1) {
				angularVelocity = 0;
			}
			// Velocity loses 0.8 of itself per second of tickDelta, and it is zeroed once its
			// length falls under 1.
			getVelocityByRef().Subtract(mathsLib.tempVec(getVelocityByRef()).MultiplyBy(0.8f).MultiplyBy(tickDelta));
			if (getVelocityByRef().Length() < 1) {
				getVelocityByRef().initialise(0, 0);
			}
			bloodTimer += tickDelta;
			if (bloodTimer > BLOOD_INTERVAL) {
				decalManager.spawnDecal(decalManager.blood, getLocationByRef(), mathsLib.ZERO, 10, 1.5f, 1);
				bloodTimer = 0;
			}
			timeSinceSpawn += tickDelta;
			if (timeSinceSpawn > LIFESPAN) {
				scheduleKill();
			}
		}
	}
	
	@Override
	public void onKill() {
		callback.Process(this);
		super.onKill();
	}

	@Override
	public void setReleaseCallback(Processable<Gib> callback) {
		this.callback = callback;
	}
}
