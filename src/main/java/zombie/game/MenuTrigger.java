/*
 * Opens the shop when the local player steps within 30 units of a fixed point, and queues a
 * textured quad there in each render phase. A wider 60-unit radius re-arms it, so the shop opens
 * once per visit rather than on every tick.
 */
package zombie.game;

import com.google.inject.Inject;

import zombie.game.PhasedUpdatable.PHASE;
import zombie.common.ItemMenuCreator;
import zombie.game.factory.PlayerFactory;
import zombie.maths.Vector2;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.renderer.TexturedQuad;

public class MenuTrigger extends UpdateableGameObject {

	private final Vector2 location = new Vector2();
	private int numItems;
	/**
	 * Both values are squared distances, for 30 and 60 units, so they can be compared with
	 * distanceSquared without a square root.
	 */
	private final float radiusSquared = 900, reactivateRadiusSquared = 60*60;
	/**
	 * Starts false, so the player must first be more than 60 units away before the shop can open.
	 */
	private boolean[] canDoMenu = new boolean[2];
	private final PlayerFactory factory;
	private final IRenderer renderer;
	private final TexturedQuad quad;

	
	@Inject
	public MenuTrigger(PlayerFactory factory, TexturedQuad quad, IRenderer renderer, TextureLibrary texLib) {
		super(new Vector2(), null);
		this.factory = factory;
		this.renderer = renderer;
		this.quad = quad;
		quad.setTexture(texLib.allocateTexture(laststand.main.R.drawable.texture_hammers));
		commitUpdatables();
	}
	
	public void initialise(Vector2 location, int numItems) {
		this.location.initialise(location);
		this.numItems = numItems;
		quad.location = location;
		quad.setSize(30, 30);
	}

	@Override
	public void update(PHASE phase, float tickDelta) {
		super.update(phase, tickDelta);
		if (phase == PHASE.PROCESS) {
			Player p = factory.getLocalPlayer();
			float distSq = Vector2.distanceSquared(p.getLocationByRef(), location);
			if (distSq < radiusSquared) {
				if (canDoMenu[0]) {
					// The item count is published through a static field before the shop is shown.
					ItemMenuCreator.AVAILABLE_ITEMS = numItems;
					p.HUD.showShop(p.getInventory());
					canDoMenu[0] = false;
				}
			}
			else if (distSq > reactivateRadiusSquared)
				canDoMenu[0] = true;
		}
		else if (phase == PHASE.RENDER) {
			renderer.addForDraw(quad);
		}
	}

}
