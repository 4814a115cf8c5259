/*
 * Opens a new game at the shop, leaves it with Back, damages the level's first barricade ten
 * times, puts the player on it and holds button E (index 4) for 4 s of game time.
 */
package zombie.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zombie.common.ShopOnHandset;
import zombie.world.LevelData;

// Job 8 on the handset: holding E beside a damaged barricade repairs it and pays the player.
@RunWith(RobolectricTestRunner.class)
public class BarricadeRepairJobTest
{
	@Test
	public void holdingEBesideADamagedBarricadeHealsItAndPays()
	{
		ShopOnHandset game = new ShopOnHandset();
		game.h.back();
		Barricade barricade = game.h.game(LevelData.class).barricades.get(0);
		for (int t = 0; t < 10; t++)
		{
			barricade.damage();
		}
		game.player.setLocation(barricade.getLocationByRef());
		int dollars = game.inventory.getDollars();

		game.hold(4, 4000);
		assertFalse(barricade.damaged());
		assertTrue(game.inventory.getDollars() > dollars);
		// Pay comes in whole steps of 35: a gain of 70 passes, 50 fails.
		assertEquals(0, (game.inventory.getDollars() - dollars) % 35);
	}
}
