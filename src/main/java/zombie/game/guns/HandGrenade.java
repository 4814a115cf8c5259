/*
 * A pooled thrown grenade that fakes a height above the ground. Each process phase integrates a
 * vertical position under gravity, bounces with damping on landing, and scales and spins the quad
 * to suggest height. A fuse of 3.0 started in Initialise triggers an explosion and splash damage
 * credited to the thrower, then kills the object, whose onKill hands it back to the pool.
 */
package zombie.game.guns;

import com.google.inject.Inject;

import common.lib.Processable;

import laststand.main.R;

import zombie.game.ExplosionManager;
import zombie.game.PhasedUpdatable;
import zombie.game.Player;
import zombie.game.UpdateableGameObject;
import zombie.game.component.PhysicsMoverComponent;
import zombie.game.component.RenderableComponent;
import zombie.game.component.StandardActuator;
import zombie.game.component.TimerEventRaisingComponent;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.renderer.TexturedQuad;
import zombie.world.ILevelTracer;
import zombie.world.PooledObject;
import zombie.world.SplashDamageManager;

public class HandGrenade extends UpdateableGameObject implements
		PooledObject<HandGrenade>{

	private float z;
	private float zVelocity;

	private float angularVelocity;
	private Processable<HandGrenade> callback;

	private static final int DAMAGE = 30;
	/**
	 * 2500 is a squared radius, so splash damage reaches 50 units.
	 */
	private static final float DAMAGE_RADIUS_SQUARED = 2500;

	private Player thrower;

	private final ExplosionManager exploder;
	private final SplashDamageManager splasher;

	private final Runnable onDetonate = new Runnable(){
		public void run(){
			exploder.spawnExplosion(getLocationByRef(), 50);
			splasher.dealSplashDamage(getLocationByRef(), DAMAGE_RADIUS_SQUARED, DAMAGE, thrower);
			scheduleKill();
		}
	};

	private final TexturedQuad quad;
	private final MathsLibrary mathsLib;
	private float cameraZ = 11f;
	private final TimerEventRaisingComponent fuse;

	@Inject
	public HandGrenade(IRenderer renderer,
					   TexturedQuad quad,
					   TextureLibrary texLib,
					   MathsLibrary mathsLib,
					   ILevelTracer tracer,
					   ExplosionManager exploder,
					   SplashDamageManager splasher){

		super(new Vector2(), null);

		this.exploder = exploder;
		this.splasher = splasher;
		this.quad = quad;
		this.mathsLib = mathsLib;
		// The quad shares the object's location vector, so it follows every move without copying.
		quad.location = getLocationByRef();
		quad.setTexture(texLib.allocateTexture(R.drawable.texture_grenade_game));
		quad.setSize(10f, 20f);

		addUpdatable(new RenderableComponent(quad, this, renderer));
		addUpdatable(new PhysicsMoverComponent(this, tracer, mathsLib));
		addUpdatable(new StandardActuator(this, 999999, 1.0f));
		fuse = new TimerEventRaisingComponent(onDetonate, 3.0f);
		addUpdatable(fuse);

		commitUpdatables();
	}

	public void Initialise(final Vector2 location, final Vector2 initVelocity, Player thrower){

		this.thrower = thrower;
		getLocationByRef().initialise(location);
		getVelocityByRef().initialise(initVelocity);
		this.fuse.start();
		this.z = 5;
		this.zVelocity = 5;

		// Spin starts at 1000 plus 500 times a random value from the maths library.
		this.angularVelocity = 1000f + (mathsLib.randomNormalisedFloat() * 500f);
	}

	@Override
	public void update(PhasedUpdatable.PHASE phase, float dTime){

		super.update(phase, dTime);

		if (phase == PhasedUpdatable.PHASE.PROCESS){

			// On landing, vertical speed flips and keeps 70%, ground speed keeps 20% and spin
			// keeps 40%. z restarts just above zero so the new arc begins from the ground.
			if (z <= 0){
				zVelocity = -zVelocity;
				zVelocity *= 0.7f;
				getVelocityByRef().MultiplyBy(0.2f);
				angularVelocity *= 0.4f;
				this.z = 0.01f;
			}

			z += (zVelocity * dTime);
			zVelocity -= (dTime * 9.81f);

			// Apparent size grows as z nears the camera height of 11. It is 50/11 ≈ 4.5 on the
			// ground and 50/6 ≈ 8.3 at the starting height of 5, never below 3, and the quad is
			// twice as tall as it is wide.
			float size = 50.0f / (cameraZ - z);

			size = Math.max(3.0f, size);

			quad.setSize(size, 2.0f * size);

			quad.azimuth = (quad.azimuth + angularVelocity * dTime);
		}
	}

	@Override
	public void onKill(){

		super.onKill();
		// The release callback must be set before the kill, or this call throws.
		this.callback.Process(this);
	}

	@Override
	public void setReleaseCallback(
			Processable<HandGrenade> callback) {
		this.callback = callback;
	}
}
