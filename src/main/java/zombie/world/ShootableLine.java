/*
 * A level line that answers a bullet hit by spawning a dust decal at the hit point and, on some
 * hits, playing a random impact sound. Its direction runs from the given start point to the given
 * end point.
 */
package zombie.world;

import com.google.inject.Inject;

import common.sound.SoundManager;

import zombie.game.DecalManager;
import zombie.game.IShootable;
import zombie.game.Player;
import zombie.maths.Line;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.TextureLibrary;

public class ShootableLine extends Line implements IShootable{

	/**
	 * Set by field injection after construction, so handleBullet needs an instance built by the
	 * injector.
	 */
	@Inject MathsLibrary math;
	@Inject IObjectManager objectManager;
	@Inject
	SoundManager soundManager;
	
	private final DecalManager decalManager;
	
	@Inject
	public ShootableLine(final TextureLibrary textureLibrary, final DecalManager decalManager) {
	
		this.decalManager = decalManager;
	}
	
	public void initialise(final Vector2 start, final Vector2 end){
		// Line.Initialise takes the origin and the direction from it to the far end.
		super.Initialise(start, new Vector2(end).Subtract(start));
	}

	@Override
	public void handleBullet(final Line hitMe, final Vector2 hitPoint, final int damage, final Player originator) {
		final Vector2 tempVec = math.tempA;
		final Vector2 tangentVec = math.tempB;
		// Mirrors the bullet's direction about this line's normal, then adds a perpendicular part
		// scaled by a random factor to scatter the dust.
		tempVec.initialise(hitMe.direction).ReflectOff(this.normal);
		tempVec.getCross(tangentVec);
		tempVec.Add(tangentVec.MultiplyBy(math.randomNormalisedFloat()));
		decalManager.spawnDecal(decalManager.dust, hitPoint.Add(tempVec.MultiplyBy(2)), tempVec.MultiplyBy(25.0f + math.randomFloat(50)),5
				+ math.randomFloat(15),0.5f,2.4f);
		
		// Plays only when the truncated random value is even.
		if((int) math.randomFloat(100) % 2 == 0)
			soundManager.playRandomSound(soundManager.BULLET_IMPACTS);
	}
	


}
