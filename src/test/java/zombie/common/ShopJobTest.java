package zombie.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import laststand.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zombie.game.ItemPickup;
import zombie.game.Mine;
import zombie.game.Zombie;
import zombie.world.IObjectManager;
import zombie.world.LevelData;

// Jobs 6, 7 and 11 from the start command: the shop at its marker, each item family bought there, Back.
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest
{
	// What a 5-health zombie blown apart pays: 7 per point of damage taken and 150 for the gibs.
	private static final int GIBBED = 7 * 5 + 150;

	private ShopOnHandset game;

	@Before
	public void start()
	{
		game = new ShopOnHandset();
	}

	@Test
	public void theShopOpensAtItsMarkerSellsAtTheCostShownAndBackClosesItThenPauses()
	{
		assertEquals("Available funds: $400", String.valueOf(((android.widget.TextView) game.h.front()
				.findViewById(R.id.available_funds)).getText()));
		assertEquals(13, game.rows().getChildCount());
		assertEquals("Claymore Mines", game.rowText(3, R.id.item_name));

		// 1000 is more than the 400 available: refused.
		game.buy(3);
		assertEquals(400, game.inventory.getDollars());
		assertEquals(0, game.inventory.getNumberOfItemsInUse());

		assertEquals("Cost:400", game.rowText(1, R.id.item_cost));
		game.buy(1);
		assertEquals(0, game.inventory.getDollars());
		assertEquals(75, game.item(0).getAmmo());
		assertEquals("Available funds: $0", String.valueOf(((android.widget.TextView) game.h.front()
				.findViewById(R.id.available_funds)).getText()));
		assertEquals("Purchase Ammunition", game.rowText(1, R.id.purchase_button));

		game.h.back();
		assertFalse(game.shopShown());
		assertNull(game.h.dialog());
		game.h.back();
		assertTrue(game.h.screen().contains("\"Game Paused\""));
		assertTrue(game.h.frames(5).isEmpty());
		game.h.dialogButton("Resume");
		assertEquals(5, game.h.frames(5).size());
		game.h.menuKey();
		assertTrue(game.h.screen().contains("\"Game Paused\""));
		assertTrue(game.h.frames(5).isEmpty());
	}

	@Test
	public void aPistolKillsAZombie()
	{
		game.buy(1);
		game.h.back();
		Zombie zombie = game.spawnZombie(100, 1);
		game.pressA();
		assertTrue(zombie.health() <= 0);
		assertEquals(74, game.item(0).getAmmo());
		// 7 for the point of damage and 50 for the kill.
		assertEquals(57, game.inventory.getDollars());
	}

	@Test
	public void theShotgunFiresItsPellets()
	{
		game.inventory.setUSD(3000);
		game.buy(7);
		game.h.back();
		Zombie zombie = game.spawnZombie(40, 100);
		game.pressA();
		// Several of the 16 one-damage pellets hit.
		float damage = 100 - zombie.health();
		assertTrue(damage > 1 && damage <= 16);
		assertEquals(24, game.item(6).getAmmo());
		assertEquals(7 * (int) damage, game.inventory.getDollars());
	}

	@Test
	public void aThrownGrenadeExplodes()
	{
		game.inventory.setUSD(700);
		game.buy(4);
		game.h.back();
		game.spawnZombie(30, 5);
		// Held past the draw, a light throw.
		game.holdA(700);
		game.play(4);
		assertEquals(2, game.item(3).getAmmo());
		assertEquals(GIBBED, game.inventory.getDollars());
	}

	@Test
	public void aClaymoreExplodesWhenItsLaserIsCrossed()
	{
		game.inventory.setUSD(1000);
		game.buy(3);
		game.h.back();
		// The first crouch plants the mine, the player walks away and the second lays the laser's end.
		game.pressA();
		game.walk(50);
		game.pressA();
		assertEquals(2, game.item(2).getAmmo());
		// On the laser, between the mine and the player.
		game.spawnZombie(-30, 5);
		game.play(1);
		assertEquals(GIBBED, game.inventory.getDollars());
	}

	@Test
	public void aMineExplodesWhenAGrenadeSetsItOff()
	{
		game.inventory.setUSD(1500);
		game.buy(9);
		game.buy(4);
		game.h.back();
		game.pressA();
		// The single mine is laid at the player's feet and leaves the inventory.
		assertEquals(1, game.inventory.getNumberOfItemsInUse());
		IObjectManager objects = game.h.game(IObjectManager.class);
		assertEquals(1, objects.instanceCount(Mine.class));
		game.holdA(700);
		game.play(4);
		assertEquals(0, objects.instanceCount(Mine.class));
	}

	@Test
	public void theRpgMissileExplodes()
	{
		game.inventory.setUSD(12000);
		game.buy(11);
		game.h.back();
		game.spawnZombie(150, 5);
		game.holdA(50);
		game.play(2);
		assertEquals(GIBBED, game.inventory.getDollars());
		assertEquals(3, game.item(10).getAmmo());
	}

	@Test
	public void carpentryStrengthensTheBarricadesAndAPickupLyingInTheLevelGivesItsItem()
	{
		game.inventory.setUSD(2000);
		assertFalse(game.h.game(LevelData.class).barricades.get(0).damaged());
		game.buy(8);
		assertEquals(0, game.inventory.getDollars());
		assertEquals(12, game.rows().getChildCount());
		// Stronger barricades: each one can now be repaired past its old full health.
		assertTrue(game.h.game(LevelData.class).barricades.get(0).damaged());

		// The survival level's one pickup holds claymores (item 2), free of charge.
		game.h.back();
		int inUse = game.inventory.getNumberOfItemsInUse();
		IObjectManager objects = game.h.game(IObjectManager.class);
		game.player.setLocation(objects.objectsOfType(ItemPickup.class).get(0).getLocationByRef());
		game.until(() -> objects.instanceCount(ItemPickup.class) == 0);
		assertEquals(3, game.item(2).getAmmo());
		assertEquals(inUse + 1, game.inventory.getNumberOfItemsInUse());
		assertEquals(0, game.inventory.getDollars());
	}
}
