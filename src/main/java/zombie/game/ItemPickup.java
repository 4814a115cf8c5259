/*
 * A pickup that hands its item index to the first player who comes within 30 units, then schedules
 * its own removal. The constructor wires a trigger and a randomly rotated 5 by 5 quad, and
 * Initialise must then place it and set its item and texture.
 */
package zombie.game;

import com.google.inject.Inject;

import common.lib.Processable;

import zombie.game.component.PlayerTriggerComponent;
import zombie.game.component.RenderableComponent;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.renderer.TexturedQuad;
import zombie.world.IObjectManager;

public class ItemPickup extends UpdateableGameObject {

	private int itemIndex;
	private final Processable<Player> onPickup = new Processable<Player>() {

		@Override
		public void Process(Player player) {
			player.getInventory().handlePickup(itemIndex);
			manager.scheduleRemove(ItemPickup.this);
		}
	};
	private final IObjectManager manager;
	private final TexturedQuad quad;

	@Inject
	public ItemPickup(PlayerTriggerComponent trigger, IObjectManager manager, TexturedQuad quad, IRenderer renderer, MathsLibrary mathsLib) {
		super(new Vector2(), null);
		this.manager = manager;
		trigger.Initialise(getLocationByRef(), 30f, onPickup);
		addUpdatable(trigger);
		this.quad = quad;
		quad.azimuth = mathsLib.randomUnitVector().azimuth();
		quad.setSize(5f, 5f);
		addUpdatable(new RenderableComponent(quad, this, renderer));
		commitUpdatables();
	}

	public void Initialise(Vector2 location, int itemIndex, TextureLibrary.Texture tex) {
		getLocationByRef().initialise(location);
		quad.setTexture(tex);
		// The quad keeps the passed vector itself, while the object's own location is a copy of
		// it.
		quad.location = location;
		this.itemIndex = itemIndex;
	}

}
