package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.lib.GlobalElapsedTimeProvider;
import zombie.renderer.IAnimationSequence;
import zombie.renderer.IRenderer;
import zombie.renderer.TexturedQuad;

public class AnimatedRotatedRenderable implements PhasedUpdatable
{
	public float azimuth;
	public boolean useMaxZ;
	public TexturedQuad quad;

	public AnimatedRotatedRenderable(float width, float height, GlobalElapsedTimeProvider timer, UpdateableGameObject owner, IRenderer renderer)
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

	// (Re)starts the given sequence.
	public void playSequence(IAnimationSequence sequence)
	{
		// SKELETON
	}
}
