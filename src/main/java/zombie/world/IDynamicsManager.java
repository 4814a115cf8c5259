package zombie.world;

import zombie.game.UpdateableGameObject;
import zombie.maths.Vector2;

public interface IDynamicsManager
{
	// Registers owner's rect (centred on its location, which it follows) for one frame: shootRay can
	// hit it from the next World update until the one after; objectHit is owner. Owners register
	// again every frame to stay hittable.
	void registerAARect(UpdateableGameObject owner, Vector2 dimensions, int flags);
}
