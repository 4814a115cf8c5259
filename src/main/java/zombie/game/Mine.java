/*
 * A mine that detonates once damaged enough by bullets or splash damage. Both paths lower a
 * five-point health, and when it reaches zero a 0.3-second timer runs onExplode. onExplode deals
 * 80 splash damage within 120 units, spawns an explosion and kills the mine. On kill, the callback
 * set through setReleaseCallback is invoked with this mine. init must be called before each use to
 * place it, set the owner and restore health.
 */
package zombie.game;

import com.google.inject.Inject;

import common.lib.Processable;
import common.sound.SoundManager;

import zombie.game.component.AARectRegistrarComponent;
import zombie.game.component.RenderableComponent;
import zombie.game.component.SplashDamageRegistrator;
import zombie.game.component.TimerEventRaisingComponent;
import zombie.maths.Line;
import zombie.maths.Vector2;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.renderer.TexturedQuad;
import zombie.world.IDynamicsManager;
import zombie.world.ILevelTracer;
import zombie.world.ISplashDamageManager;
import zombie.world.ISplashDamageReceiver;
import zombie.world.PooledObject;

public class Mine extends UpdateableGameObject implements IShootable, ISplashDamageReceiver, PooledObject<Mine> {

	private static final Vector2 DIMENSIONS = new Vector2(10, 10);
	
	private static final int MAX_HEALTH = 5;
	/**
	 * Squared radius for 120 units, so it can be compared with squared distances.
	 */
	private static final int DAMAGE_RADIUS_SQUARED = 120*120;
	private static final int DAMAGE = 80;
	
	private final ISplashDamageManager splasher;
	private final SoundManager soundManager;
	private final ExplosionManager exploder;
	private final TimerEventRaisingComponent timer;
	
	private int health;

	private Processable<Mine> callback;
	
	private final Runnable onExplode = new Runnable() {

		@Override
		public void run() {
			splasher.dealSplashDamage(getLocationByRef(), DAMAGE_RADIUS_SQUARED, DAMAGE, myPlayer);
			exploder.spawnExplosion(getLocationByRef(), 80);
			scheduleKill();
		}

	};

	@Inject
	public Mine(TextureLibrary textureLibrary, IRenderer renderer, IDynamicsManager dynamics, ISplashDamageManager splasher, SoundManager soundManager, ExplosionManager exploder) {
		super(new Vector2(), null);
		this.splasher = splasher;
		this.soundManager = soundManager;
		this.exploder = exploder;
		TexturedQuad q = new TexturedQuad(textureLibrary.allocateTexture(laststand.main.R.drawable.texture_mine), getLocationByRef(), DIMENSIONS.X(), DIMENSIONS.Y());
		addUpdatable(new RenderableComponent(q, this, renderer));
		addUpdatable(new AARectRegistrarComponent(this, DIMENSIONS, dynamics, ILevelTracer.ENEMY));
		timer = new TimerEventRaisingComponent(onExplode, 0.3f);
		addUpdatable(timer);
		addUpdatable(new SplashDamageRegistrator(this, this, splasher));
		commitUpdatables();
	}
	
	public void init(Vector2 location, Player owner) {
		// Health is zero before this call, and handleDamage ignores hits while health is not
		// positive, so a mine that has not been initialised cannot be set off.
		getLocationByRef().initialise(location);
		health = MAX_HEALTH;
		this.myPlayer = owner;
	}

	@Override
	public void handleBullet(Line bulletLine, Vector2 hitPoint, int impactForce, Player fromPlayer) {
		handleDamage(impactForce);
	}
	
	@Override
	public void onKill() {
		super.onKill();
		// Null when no release callback has been set.
		if (callback != null)
			callback.Process(this);
	}
	
	private void handleDamage(int impactForce) {
		// The guard makes the timer start only once, because hits are ignored after health drops
		// to zero or below. With an impact of 3, health goes from 5 to 2 with a metal sound, then
		// to -1, which starts the fuse.
		if (health > 0) {
			health -= impactForce;
			if (health <= 0) {
				timer.start();
			}
			else {
				soundManager.playSound(soundManager.BULLET_METAL);
			}
		}
	}

	@Override
	public void damage(Vector2 incidentVec, int amount, Player fromPlayer) {
		handleDamage(amount);
	}
	
	@Override
	public void setReleaseCallback(Processable<Mine> processable) {
		this.callback = processable;
	}

}
