package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.renderer.IRenderer;
import zombie.renderer.TexturedQuad;

public class RenderableComponent implements PhasedUpdatable
{
	public RenderableComponent(TexturedQuad quad, UpdateableGameObject owner, IRenderer renderer)
	{
		// SKELETON
	}

	@Override
	public void update(float tickDelta)
	{
		// SKELETON
	}

	@Override
	public PHASE getRunPhase()
	{
		// SKELETON
		return null;
	}
}
