/*
 * Draws the owner as a quad textured with the current frame of an animation sequence and turned by
 * azimuth, queued once per render phase either normally or for the highest-Z pass. playSequence
 * must be called before the first update, since no sequence is set at construction.
 */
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

	private final GlobalElapsedTimeProvider timer;
	private final IRenderer renderer;
	private IAnimationSequence sequence;

	public AnimatedRotatedRenderable(float width, float height, GlobalElapsedTimeProvider timer, UpdateableGameObject owner, IRenderer renderer)
	{
		this.timer = timer;
		this.renderer = renderer;
		// The quad shares the owner's location vector, so it follows the owner.
		this.quad = new TexturedQuad(null, owner.getLocationByRef(), width, height);
	}

	@Override
	public void update(float tickDelta)
	{
		// Copied on every update, so an azimuth change shows from the next render.
		quad.azimuth = azimuth;
		// The frame is picked from the same global clock that prepare was given, so frames count
		// from the last playSequence call.
		quad.setTexture(sequence.getFrame(timer.get()));
		if (useMaxZ)
		{
			renderer.addForHighestZDraw(quad);
		}
		else
		{
			renderer.addForDraw(quad);
		}
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.RENDER;
	}

	// (Re)starts the given sequence.
	public void playSequence(IAnimationSequence sequence)
	{
		this.sequence = sequence;
		sequence.prepare(timer.get());
	}
}
