package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.renderer.IRenderer;
import zombie.renderer.TexturedQuad;

public class RenderableComponent implements PhasedUpdatable
{
	private final TexturedQuad quad;
	private final IRenderer renderer;

	public RenderableComponent(TexturedQuad quad, UpdateableGameObject owner, IRenderer renderer)
	{
		this.quad = quad;
		this.renderer = renderer;
		// The quad shares the owner's location vector, so it is drawn wherever the owner moves.
		quad.location = owner.getLocationByRef();
	}

	@Override
	public void update(float tickDelta)
	{
		renderer.addForDraw(quad);
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.RENDER;
	}
}
