/*
 * Draws one map picture. In the render phase each update queues its quad with the renderer, and
 * every other phase does nothing.
 */
package zombie.world;

import zombie.game.PhasedUpdatable;
import zombie.renderer.IRenderer;
import zombie.renderer.TexturedQuad;

/**
 * The level's map picture, drawn in the render phase.
 */
public class LevelTile
{
	private final TexturedQuad quad;
	private final IRenderer renderer;

	public LevelTile(TexturedQuad quad, IRenderer renderer)
	{
		this.quad = quad;
		this.renderer = renderer;
	}

	public void update(PhasedUpdatable.PHASE phase, float tickDelta)
	{
		if (phase == PhasedUpdatable.PHASE.RENDER)
		{
			renderer.addForDraw(quad);
		}
	}
}
