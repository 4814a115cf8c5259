/*
 * Spawns decals from a fixed-size pool whose capacity comes from the engine constants,
 * initialising each one and scheduling it into the object manager.
 */
package zombie.game;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import laststand.main.R;

import zombie.lib.EngineConstants;
import zombie.maths.Vector2;
import zombie.renderer.TextureLibrary;
import zombie.world.AutoPool;
import zombie.world.IObjectManager;

@Singleton
public class DecalManager
{
	private final IObjectManager objectManager;
	/**
	 * Public, so callers pass one of these as the texture argument to spawnDecal.
	 */
	public final TextureLibrary.Texture blood;
	public final TextureLibrary.Texture dust;
	public final TextureLibrary.Texture smoke;
	
	private final AutoPool<Decal> decals;
	
	@Inject
	public DecalManager(TextureLibrary texLib,
			IObjectManager objectManager,
			AutoPool.AutoPoolFactory<Decal> decals,
			EngineConstants constants)
	{
		this.objectManager = objectManager;
		this.blood = texLib.allocateTexture(R.drawable.texture_trans_blood);
		this.dust = texLib.allocateTexture(R.drawable.texture_trans_dust);
		this.smoke = texLib.allocateTexture(R.drawable.texture_trans_dust);
		this.decals = decals.getPool(constants.maxDecals());

	}
	
	public void spawnDecal(
			TextureLibrary.Texture texture,
			Vector2 location,
			Vector2 velocity,
			float size,
			float xScale,
			float duration
			)
	{
		Decal spatter = null;
		try
		{
			spatter = decals.take();
		}
		catch (IllegalStateException e)
		{
			// Pool exhausted: drop this decal
			return;
		}

 		// Decal.init takes duration before xScale, the reverse of this method's parameter order.
 		spatter.init(texture, location, velocity, size, duration, xScale);
 		objectManager.scheduleAdd(spatter);
	}
}
