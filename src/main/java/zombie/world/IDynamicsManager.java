package zombie.world;

import zombie.game.UpdateableGameObject;
import zombie.maths.Vector2;

public interface IDynamicsManager
{
	// Makes owner's rect (centred on its location) hittable by shootRay until the next World update; objectHit is owner.
	void registerAARect(UpdateableGameObject owner, Vector2 dimensions, int flags);
}
