/*
 * Lays out and draws the on-screen controls: the joystick, the A and B buttons, the left and right
 * item arrows with the item image between them, the money and ammo counters, and a hammers image.
 * The constructor computes every position once, in OpenGL coordinates, from the injected aspect
 * ratio; it divides widths by that ratio so the buttons keep their shape. The getters hand those
 * positions to other code. The setters only change flags, a texture or counts, and update reads
 * the flags each tick to queue what is visible.
 */
package zombie.game;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.name.Named;

import java.util.List;

import laststand.main.R;

import zombie.common.ButtonLayouts;
import zombie.lib.Lists;
import zombie.maths.Vector2;
import zombie.renderer.IHUD;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.renderer.TexturedQuad;
import zombie.ui.IShopVisibilityHandler;
import zombie.world.PlayerInventory;

@Singleton
public class HUD extends AbstractRenderable implements IHUD, ButtonLayouts {

	private boolean AVisible;
	private boolean BVisible;
	private boolean itemButtonsVisible;
	private boolean itemImageVisible;
	private boolean ammoVisible;
	private boolean eVisible;
	private boolean hudEnabled = true;
	
	private final Vector2 joyOrigin;
	private final TexturedQuad joystick;
	private final Vector2 aOrigin;
	private final Vector2 bOrigin;
	private final TexturedQuad aButton;
	private final TexturedQuad bButton;
	private final Vector2 cOrigin;
	private final Vector2 dOrigin;
	private final TexturedQuad cButton;
	private final TexturedQuad dButton;
	private final TexturedQuad itemImage;
	private final HUDCounter moneyCounter;
	private final HUDCounter ammoCounter;
	private final Vector2 eOrigin;
	private final TexturedQuad eImage;
	private IShopVisibilityHandler handler;
	
	@Inject
	public HUD(TextureLibrary library, IRenderer renderer, @Named("aspectRatio") Float aspectRatio) {
		super(renderer);
		// Widths shrink as the aspect ratio grows, while heights stay fixed. With aspectRatio 1.5
		// a button is 0.444 wide and half of that is 0.222, so the joystick starts at (-0.778,
		// -0.667). The push of 0.072 by 0.16 then moves it to (-0.706, -0.507).
		float buttonWidth = 0.6666667f / aspectRatio;
		float halfWidth = buttonWidth * 0.5f;
		joyOrigin = new Vector2(-1, -1).Add(halfWidth, 0.33333334f);
		float yPush = 0.16f;
		float xPush = aspectRatio * yPush * 0.3f;
		joyOrigin.Add(xPush, yPush);
		joystick = new TexturedQuad(library.allocateTexture(R.drawable.texture_ui_joystick),
									joyOrigin,
									buttonWidth,
									0.6666667f);
		aOrigin = new Vector2(joyOrigin);
		// A mirrors the joystick across the vertical centre line. B then sits 0.9166667 higher, at
		// y 0.3 before the swap below.
		aOrigin.values[0] = -aOrigin.values[0];
		aOrigin.values[1] = -0.6166667f;
		bOrigin = new Vector2(aOrigin);
		bOrigin.values[1] = bOrigin.values[1] + 0.9166667f;
		// swap A and B so that A sits above B
		Vector2 swap = new Vector2(aOrigin);
		aOrigin.initialise(bOrigin);
		bOrigin.initialise(swap);
		aButton = new TexturedQuad(library.allocateTexture(R.drawable.texture_ui_button_red),
									aOrigin,
									buttonWidth,
									0.6666667f);
		bButton = new TexturedQuad(library.allocateTexture(R.drawable.texture_ui_button),
									bOrigin,
									buttonWidth,
									0.6666667f);
		
		float itemNavButtonWidth = 0.33333334f / aspectRatio;
		// The item arrows are a third of a unit tall, near the top of the screen. With aspectRatio
		// 1.5 they are 0.222 wide, C sits at x -0.778, and D sits three widths to the right at
		// -0.111. The item image is centred halfway between them, at -0.444.
		cOrigin = new Vector2(-1 + itemNavButtonWidth, 0.75f);
		float itemNavSeperationDistance = itemNavButtonWidth * 3;
		dOrigin = new Vector2(cOrigin).Add(itemNavSeperationDistance, 0);
		cButton = new TexturedQuad(library.allocateTexture(R.drawable.texture_left_item_nav),
									cOrigin,
									itemNavButtonWidth,
									0.33333334f);
		dButton = new TexturedQuad(library.allocateTexture(R.drawable.texture_right_item_nav),
									dOrigin,
									itemNavButtonWidth,
									0.33333334f);
		
		Vector2 itemImageOrigin = new Vector2(cOrigin).Add(new Vector2(dOrigin).Subtract(cOrigin).DivideBy(2));
		itemImage = new TexturedQuad(library.allocateTexture(R.drawable.texture_machsmall), itemImageOrigin, itemNavButtonWidth * 2, 0.33333334f);
		
		final float digitWidth = 0.2f;
		final float digitHeight = 0.2f;
		// The money counter starts one digit width right of the A column and a quarter digit above
		// the arrow row; with aspectRatio 1.5 that is (0.839, 0.8). The ammo counter sits 0.4 to
		// the right of D, also at y 0.8.
		Vector2 counterOrigin = new Vector2(aOrigin.values[0] + digitWidth / aspectRatio, dOrigin.values[1]);
		counterOrigin.values[1] += digitHeight / 4;
		moneyCounter = new HUDCounter(library, aspectRatio, counterOrigin, digitHeight, library.allocateTexture(R.drawable.texture_number_0010), false);
		Vector2 ammoOrigin = new Vector2(dOrigin).Add(new Vector2(0.4f, 0));
		ammoOrigin.values[1] += digitHeight / 4;
		ammoCounter = new HUDCounter(library, aspectRatio, ammoOrigin, digitHeight, library.allocateTexture(R.drawable.texture_ammo_icon), true);
		
		// The hammers image sits one button width to the left of B's final, lower position.
		eOrigin = new Vector2(bOrigin).Subtract(buttonWidth, 0);
		eImage = new TexturedQuad(library.allocateTexture(R.drawable.texture_hammers),
				eOrigin,
				buttonWidth,
				0.6666667f);
		
	}

	public void setHandler(IShopVisibilityHandler handler) {
		this.handler = handler;
	}
	
	/**
	 * Each position getter returns a new Vector2 built from its origin rather than the field
	 * itself.
	 */
	@Override
	public Vector2 getJoyLocationInOpenGLCoordinates() {
		return new Vector2(joyOrigin);
	}
	
	@Override
	public List<Vector2> getButtonLocationsInOpenGlCoordinates() {
		// The list order is A, B, C, D, E.
		return Lists.of(
				getALocationInOpenGLCoordinates(),
				getBLocationInOpenGLCoordinates(),
				getCLocationInOpenGLCoordinates(),
				getDLocationInOpenGLCoordinates(),
				getELocationInOpenGLCoordinates()
		);
	}
	
	public Vector2 getALocationInOpenGLCoordinates() {
		return new Vector2(aOrigin);
	}
	public Vector2 getBLocationInOpenGLCoordinates() {
		return new Vector2(bOrigin);
	}
	public Vector2 getCLocationInOpenGLCoordinates() {
		return new Vector2(cOrigin);
	}
	public Vector2 getDLocationInOpenGLCoordinates() {
		return new Vector2(dOrigin);
	}
	
	public Vector2 getELocationInOpenGLCoordinates() {
		return new Vector2(eOrigin);
	}
	
	
	@Override
	public void update(float tickDelta) {
		// The joystick and money counter are drawn whenever the HUD is enabled. Every other
		// element also needs its own flag, and all of those flags start false.
		if (hudEnabled) {
			renderer.addForNonTranslatedDraw(joystick);
			if (AVisible) {
				renderer.addForNonTranslatedDraw(aButton);
			}
			if (BVisible) {
				renderer.addForNonTranslatedDraw(bButton);
			}
			if (itemButtonsVisible) {
				renderer.addForNonTranslatedDraw(cButton);
				renderer.addForNonTranslatedDraw(dButton);
			}
			if (itemImageVisible) {
				renderer.addForNonTranslatedDraw(itemImage);
			}
			if (ammoVisible) {
				renderer.addForNonTranslatedDraw(ammoCounter);
			}
			renderer.addForNonTranslatedDraw(moneyCounter);
			if (eVisible) {
				renderer.addForNonTranslatedDraw(eImage);
			}
		}
	}

	@Override
	public void setItemSelectButtonsVisible(boolean visible) {
		this.itemButtonsVisible = visible;
	}

	@Override
	public void setAVisible(boolean visible) {
		this.AVisible = visible;
	}

	@Override
	public void setBVisible(boolean visible) {
		this.BVisible = visible;
	}

	@Override
	public void setHUDItemImage(TextureLibrary.Texture texture) {
		this.itemImage.setTexture(texture);
	}
	
	@Override
	public void setItemImageVisible(boolean visible) {
		itemImageVisible = visible;
	}
	
	@Override
	public void setAmmoVisible(boolean visible) {
		ammoVisible = visible;
	}
	
	@Override
	public void setEVisible(boolean visible) {
		eVisible = visible;
	}
	
	@Override
	public void setAmmo(int ammo) {
		// Negative ammo is shown as 0, while money is passed through unclamped.
		ammo = Math.max(0, ammo);
		ammoCounter.setCount(ammo);
	}

	@Override
	public void setMoney(int money) {
		moneyCounter.setCount(money);
	}
	
	@Override
	public void setHudEnabled(boolean enabled) {
		this.hudEnabled = enabled;
	}

	/**
	 * The inventory argument is not used here. setHandler must have been called first, or the
	 * handler call fails with a NullPointerException.
	 */
	@Override
	public void showShop(PlayerInventory inventory) {
		handler.onShopShown();
	}
}
