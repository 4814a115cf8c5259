package zombie.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Handset;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import zombie.common.ButtonLayouts;
import zombie.common.ShopOnHandset;
import zombie.game.Player;
import zombie.maths.Vector2;
import zombie.ui.IItemWithAmmo;
import zombie.world.PlayerInventory;

// Job: from a new survival game, shop purchases reach the inventory, the joystick moves and turns
// the player, A fires the selected gun and C / D change it.
@RunWith(RobolectricTestRunner.class)
public class ControlsJobTest
{
	@Test
	public void touchesDriveThePlayerAndPurchasesReachTheInventory()
	{
		ShopOnHandset game = new ShopOnHandset();
		Handset h = game.h;
		Player player = game.player;
		PlayerInventory inventory = game.inventory;
		IItemWithAmmo pistol = (IItemWithAmmo) inventory.getItems().get(0);
		IItemWithAmmo rifle = (IItemWithAmmo) inventory.getItems().get(1);

		game.buy(1);
		assertEquals(0, inventory.getDollars());
		assertEquals(75, pistol.getAmmo());
		inventory.addUSD(400);
		game.buy(2);
		assertEquals(0, inventory.getDollars());
		assertEquals(2, inventory.getNumberOfItemsInUse());
		h.back();
		// The intro ended at the shop, which hands back the HUD with the controls.
		assertTrue(ReflectionHelpers.<Boolean>getField(player.HUD, "hudEnabled"));

		ButtonLayouts layouts = h.game(ButtonLayouts.class);
		Vector2 joystick = pixels(layouts.getJoyLocationInOpenGLCoordinates());
		List<Vector2> buttons = layouts.getButtonLocationsInOpenGlCoordinates();
		Vector2 start = new Vector2(player.getLocationByRef());
		// The thumb lands on the joystick and slides right, past its rim.
		h.touchDown(joystick.X() + 20, joystick.Y(), 0);
		h.touchMove(joystick.X() + 200, joystick.Y(), 0);
		h.frames(30);
		h.touchUp(0);
		h.frames(2);
		assertTrue(player.getLocationByRef().X() - start.X() > 10);
		assertEquals(1f, player.getDirectionByRef().X(), 0.01f);

		tap(h, buttons.get(0));
		assertEquals(74, pistol.getAmmo());
		assertEquals(25, rifle.getAmmo());
		tap(h, buttons.get(3));
		tap(h, buttons.get(0));
		assertEquals(24, rifle.getAmmo());
		tap(h, buttons.get(2));
		tap(h, buttons.get(0));
		assertEquals(73, pistol.getAmmo());
	}

	private static void tap(Handset h, Vector2 gl)
	{
		Vector2 at = pixels(gl);
		h.touch(at.X(), at.Y());
		// Long enough for a raised gun to fire and be lowered (items switch only while lowered).
		h.frames(120);
	}

	// Handset screen: 800 x 480.
	private static Vector2 pixels(Vector2 gl)
	{
		return new Vector2((gl.X() + 1) / 2 * 800, (1 - gl.Y()) / 2 * 480);
	}
}
