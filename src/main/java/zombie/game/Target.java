/*
 * Places a stationary 8 by 8 marker with the red texture at the given location; its only behaviour
 * is rendering.
 */
package zombie.game;

import laststand.main.R;

import zombie.game.component.RenderableComponent;
import zombie.maths.Vector2;
import zombie.renderer.TexturedQuad;
import zombie.world.IDependencyManager;

public class Target extends UpdateableGameObject {

	public Target(Vector2 location, IDependencyManager manager) {
		super(location, manager);

		TexturedQuad sprite = new TexturedQuad(deppy.textureLibrary().allocateTexture(R.drawable.texture_red), getLocationByRef(),
				8, 8);

		addUpdatable(new RenderableComponent(sprite, this, deppy.renderer()));
		commitUpdatables();
	}
}
