/*
 * A pooled, short-lived moving sprite. init sets its texture, position, velocity, size and
 * lifetime. The PROCESS phase damps its velocity until it stops and kills it once its lifetime
 * passes, and onKill hands it back through the release callback.
 */
package zombie.game;

import com.google.inject.Inject;

import common.lib.Processable;

import laststand.main.R;

import zombie.game.component.BasicMoverComponent;
import zombie.game.component.EventDrivenPhysicsComponent;
import zombie.game.component.RenderableComponent;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.renderer.TexturedQuad;
import zombie.world.ILevelTracer;
import zombie.world.PooledObject;

public class Decal extends UpdateableGameObject implements EventDrivenPhysicsComponent.OnCollisionEvent, PooledObject<Decal>
{
	private TexturedQuad renderable;
	private Processable<Decal> callback;
	private float endurance;
	private float timeSinceSpawn;
	
	@Inject
	public Decal(TextureLibrary texLib, MathsLibrary mathsLib, IRenderer renderer)
	{
		super(new Vector2(), null);
		// The quad is given the object's own location vector, which setLocation in init writes
		// into rather than replacing.
		renderable = new TexturedQuad(texLib.allocateTexture(R.drawable.texture_red), getLocationByRef(), 4,4);
		addUpdatable(new RenderableComponent(renderable, this, renderer));
		addUpdatable(new BasicMoverComponent(this, mathsLib));
		commitUpdatables();
	}
	
	public void init(
			TextureLibrary.Texture texture,
			Vector2 location,
			Vector2 velocity,
			float size,
			float duration,
			 float xScale)
	{
		renderable.setTexture(texture);
		setLocation(location);
		setVelocity(velocity);
		// Width is size times xScale: size 4 with xScale 2 gives an 8 by 4 quad.
		renderable.setSize(size * xScale, size);
		this.endurance = duration;
		this.timeSinceSpawn = 0;
		this.renderable.azimuth = getVelocityByRef().azimuth();
	}
	
	public void update(PhasedUpdatable.PHASE phase, float tickDelta) 
	{
		super.update(phase, tickDelta);
		switch (phase)
		{	  
			case PROCESS:	
				{
					timeSinceSpawn += tickDelta;
					if (timeSinceSpawn > endurance)
					{
						scheduleKill();
					}
					// Damping is per tick, not per time unit: a speed of 10 falls to 8, 6.4, 5.12,
					// 4.1, 3.28, then 2.62, whose square is under 10, so it snaps to zero on the
					// sixth tick.
					getVelocityByRef().MultiplyBy(0.8f);
					if (getVelocityByRef().lengthSquared() < 10)
					{
						getVelocityByRef().initialise(0, 0);
					}
				}
				break;
		}
	}


	public boolean HandleCollisionWith(ILevelTracer.HitQuery q) 
	{
		return true;
	}

	@Override
	public void onKill()
	{
		// setReleaseCallback must have been called before the decal is killed.
		this.callback.Process(this);
		super.onKill();
	}
	
	@Override
	public void setReleaseCallback(Processable<Decal> callback) 
	{	
		this.callback = callback;
	}
}
