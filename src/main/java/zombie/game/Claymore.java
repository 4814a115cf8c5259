/*
 * A pooled trip-wire mine. init places it and sets a wire from its location to tripEnd. Each
 * PROCESS phase traces that wire against enemies; once one crosses it, the mine beeps, waits 0.35
 * time units and explodes, while a bullet hit explodes it at once. Exploding schedules its
 * removal, spawns an explosion effect and deals splash damage credited to the player who laid it,
 * and onKill hands the mine back through the release callback.
 */
package zombie.game;

import com.google.inject.Inject;

import common.lib.Processable;
import common.sound.SoundManager;

import laststand.main.R;

import zombie.game.component.AARectRegistrarComponent;
import zombie.maths.Line;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.LaserBeam;
import zombie.renderer.TextureLibrary;
import zombie.renderer.TexturedQuad;
import zombie.world.IDependencyManager;
import zombie.world.ILevelTracer;
import zombie.world.PooledObject;

public class Claymore extends UpdateableGameObject implements IShootable, PooledObject<Claymore>
{
	private static final float RADIUS = 70;
	/**
	 * 70 squared, 4900, is the squared radius passed to the splash damage manager.
	 */
	private static final float RADIUS_SQUARED = RADIUS * RADIUS;
	private final Line toTrace = new Line();
	private final Vector2 tempVec = new Vector2();
	private Player layer;
	private static final int DAMAGE = 40;
	private float timeExploding;
	private Processable<Claymore> callback;
	
	private final ExplosionManager exploder;
	private final TexturedQuad renderable;
	private final SoundManager soundManager;
	private final MathsLibrary mathsLib;
	private final LaserBeam beam;
	
	private static final int DEPLOYED 		= 0;
	private static final int EXPLODING 		= 1;
	private int STATE;
	
	@Inject
	public Claymore(IDependencyManager deppy, ExplosionManager exploder, MathsLibrary mathsLib)
	{
		super(new Vector2(), deppy);
		this.exploder = exploder;
		TextureLibrary.Texture beamTexture = deppy.textureLibrary().allocateTexture(R.drawable.texture_red);
		beam = new LaserBeam(beamTexture);
		this.soundManager = deppy.getSoundManager();
		this.renderable = new TexturedQuad(deppy.textureLibrary().allocateTexture(R.drawable.texture_deployed_claymore), new Vector2(), 20, 10);
		addUpdatable(new AARectRegistrarComponent(this, new Vector2(10, 10), deppy.getDynamicsManager(), ILevelTracer.NEUTRAL));
		this.mathsLib = mathsLib;
		commitUpdatables();
	}
	
	public void init(Vector2 location, Vector2 tripEnd, Player layer)
	{
		setLocation(location);
		// The direction is tripEnd minus location, built in the maths library's scratch vector; a
		// mine at (0,0) with its end at (30,40) gets the offset (30,40).
		this.toTrace.Initialise(location, mathsLib.tempVec(tripEnd).Subtract(location));
		beam.setEndPoints(location, tripEnd);
		this.renderable.location.initialise(location);
		this.renderable.azimuth = tempVec.initialise(tripEnd).Subtract(location).azimuth();
		// Reset on every init, since a pooled mine may come back still in the EXPLODING state from
		// its last use.
		STATE = DEPLOYED;
		this.layer = layer;
	}
	
	public void update(PhasedUpdatable.PHASE phase, float tickDelta) 
	{
		super.update(phase, tickDelta);
		
		switch (phase)
		{
			case PROCESS:
			{
				if (STATE == DEPLOYED)
				{
					// Any enemy crossing the trip wire trips the mine
					if (deppy.rayTracer().shootRay(toTrace, ILevelTracer.ENEMY) != null)
					{
						STATE = EXPLODING;
						timeExploding = 0;
						soundManager.playSound(soundManager.DOUBLE_BEEP);
					}
				}
				else
				{
					timeExploding += tickDelta;
					// The timer starts at 0 on the tripping tick and grows on later ticks; with
					// steps of 0.1 it reaches 0.4 and explodes on the fourth tick after tripping.
					if (timeExploding > 0.35f)
					{
						explode();
					}
				}
			}
			break;
			case RENDER:
			{
				// The wire's laser beam is drawn only while armed; the mine body is drawn in both
				// states.
				if (STATE == DEPLOYED)
				{
					deppy.renderer().addForDraw(beam);
				}
				deppy.renderer().addForDraw(this.renderable);
			}
			break;
		}
	}

	public void explode()
	{
		this.deppy.objectManager().scheduleRemove(this);
		this.exploder.spawnExplosion(getLocationByRef(), 20f);
		deppy.getSplasher().dealSplashDamage(this.getLocationByRef(), RADIUS_SQUARED, DAMAGE, layer);
	}
	


	@Override
	public void handleBullet(Line hitMe, Vector2 hitPoint, int damage,
			Player originator) 
	{
		explode();
	}
	
	@Override
	public void onKill() {
		super.onKill();
		if (callback != null)
		{
			callback.Process(this);
		}
	}

	@Override
	public void setReleaseCallback(Processable<Claymore> callback) {
		this.callback = callback;
	}
}
