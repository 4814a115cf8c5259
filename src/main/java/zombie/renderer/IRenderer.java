/*
 * Renderer contract: set the camera location, queue renderables for normal, highest-Z or
 * untranslated drawing, toggle rendering, read the game area size and register a draw-start
 * callback.
 */
package zombie.renderer;

import zombie.game.Renderable;
import zombie.maths.Vector2;

public interface IRenderer {
	public void setCameraLocation(Vector2 cameraLocation);

	public void addForDraw(Renderable r);

	public void addForHighestZDraw(Renderable r);

	public void addForNonTranslatedDraw(Renderable r);

	public void setEnabled(boolean enabled);

	public boolean getEnabled();

	public float getGameWidth();

	public float getGameHeight();

	public void registerOnDrawStartCallback(Runnable callback);
}
