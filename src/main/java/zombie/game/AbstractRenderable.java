/*
 * Updateable base that keeps a constructor-given renderer for subclasses to use.
 */
package zombie.game;

import zombie.renderer.IRenderer;

public abstract class AbstractRenderable implements Updateable
{
	protected final IRenderer renderer;

	public AbstractRenderable(IRenderer renderer)
	{
		this.renderer = renderer;
	}
}
