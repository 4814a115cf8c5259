package zombie.world;

import zombie.game.PhasedUpdatable;
import zombie.renderer.IRenderer;
import zombie.renderer.TexturedQuad;

public class LevelTile
{
	public LevelTile(TexturedQuad quad, IRenderer renderer)
	{
		// SKELETON
	}

	public void update(PhasedUpdatable.PHASE phase, float tickDelta)
	{
		// SKELETON
	}
}
