package zombie.game.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zombie.common.ShopOnHandset;
import zombie.game.Zombie;
import zombie.lib.GlobalElapsedTimeProvider;
import zombie.ui.ShopInventoryItem;

// The gun rules, on guns bought in the shop of a running game: fire rate, ammunition, what a bullet hits.
@RunWith(RobolectricTestRunner.class)
public class AbstractGunTest
{
	private ShopOnHandset game;

	@Before
	public void start()
	{
		game = new ShopOnHandset();
	}

	@Test
	public void heldFireIsCappedByTheShotDelayAndASemiAutomaticFiresOncePerPress()
	{
		game.inventory.setUSD(2900);
		// The UMP45 (automatic, 0.13 s between shots), then the M1911.
		game.buy(5);
		game.buy(1);
		game.h.back();
		GlobalElapsedTimeProvider clock = game.h.game(GlobalElapsedTimeProvider.class);
		float start = clock.get();
		game.holdA(1500);
		float held = clock.get() - start;
		int shots = 100 - game.item(4).getAmmo();
		assertTrue(shots > 1 && shots <= held / 0.13f + 1);

		// Once the gun is lowered, D selects the next item.
		game.until(() -> !game.player.isItemControlled());
		game.hold(3, 50);
		game.holdA(1000);
		game.until(() -> !game.player.isItemControlled());
		assertEquals(74, game.item(0).getAmmo());
		game.pressA();
		game.pressA();
		assertEquals(72, game.item(0).getAmmo());
	}

	@Test
	public void eachShotSpendsARoundAndAnEmptyGunLeavesTheInventory()
	{
		game.inventory.setUSD(500);
		game.buy(1);
		game.buy(1);
		// The first purchase gives 75 rounds, the ammunition purchase 75 more for 100.
		assertEquals(150, game.item(0).getAmmo());
		assertEquals(0, game.inventory.getDollars());
		game.h.back();

		((AbstractGun) game.item(0)).setAmmo(1);
		game.pressA();
		assertEquals(0, game.item(0).getAmmo());
		assertEquals(0, game.inventory.getNumberOfItemsInUse());

		// Still bought: the next purchase is priced as ammunition.
		assertEquals(100, ((ShopInventoryItem) game.item(0)).getCurrentCost());
	}

	@Test
	public void aBulletHitsOnlyTheNearestTarget()
	{
		game.buy(1);
		game.h.back();
		Zombie far = game.spawnZombie(160, 10);
		Zombie near = game.spawnZombie(80, 10);
		game.pressA();
		assertEquals(9, near.health(), 0);
		assertEquals(10, far.health(), 0);
	}
}
