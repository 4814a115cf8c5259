package zombie.common;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import device.Handset;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import laststand.main.R;

import zombie.game.Barricade;
import zombie.game.HUD;
import zombie.game.Player;
import zombie.game.UpdateableGameObject;
import zombie.game.Zombie;
import zombie.game.factory.PlayerFactory;
import zombie.lib.GlobalElapsedTimeProvider;
import zombie.maths.Vector2;
import zombie.ui.IItemWithAmmo;
import zombie.world.IObjectManager;
import zombie.world.PlayerInventory;
import zombie.world.ZombieManager;

// A new game on the handset, played from the start command until the intro opens the shop.
public class ShopOnHandset
{
	public final Handset h = Handset.launch();
	public final Player player;
	public final PlayerInventory inventory;
	private final List<Zombie> spawned = new ArrayList<Zombie>();

	public ShopOnHandset()
	{
		this("startButton");
	}

	// Start, then the level's button (startButton: survival, continueButton: gauntlet).
	public ShopOnHandset(String levelButton)
	{
		// Carpentry in an earlier game raised every barricade's health (a static).
		Barricade.UpgradeHealth(1);
		h.tap("startButton");
		h.tap(levelButton);
		h.waitMs(1500);
		assertTrue(h.screen().contains("dialog: \"Welcome to your"));
		h.dialogButton("Ok");
		for (int t = 0; t < 80 && !shopShown(); t++)
		{
			h.waitMs(500);
		}
		assertTrue("the intro ends at the open shop", shopShown());
		player = h.game(PlayerFactory.class).getLocalPlayer();
		inventory = player.getInventory();
	}

	public boolean shopShown()
	{
		View funds = h.front().findViewById(R.id.available_funds);
		return funds != null && funds.isShown();
	}

	public ViewGroup rows()
	{
		return (ViewGroup) h.front().findViewById(R.id.listview_items);
	}

	public String rowText(int row, int id)
	{
		return String.valueOf(((TextView) rows().getChildAt(row - 1).findViewById(id)).getText());
	}

	// Taps the row's purchase button; the purchase rides in the next frame's controls.
	public void buy(int row)
	{
		h.tap("purchase_button", row);
		h.waitMs(100);
	}

	public IItemWithAmmo item(int index)
	{
		return (IItemWithAmmo) inventory.getItems().get(index);
	}

	/**
	 * Plays s seconds of game time (a slow host draws fewer, capped steps), at most 30 s of real time. Round 1
	 * keeps sending zombies: all but those of spawnZombie are removed, which pays nothing (only damage pays).
	 */
	public void play(float s)
	{
		GlobalElapsedTimeProvider clock = h.game(GlobalElapsedTimeProvider.class);
		float end = clock.get() + s;
		for (long t = System.nanoTime(); clock.get() < end && System.nanoTime() - t < 30e9;)
		{
			for (UpdateableGameObject o : h.game(IObjectManager.class).objectsOfType(Zombie.class))
			{
				if (!spawned.contains(o))
				{
					o.scheduleKill();
				}
			}
			h.waitMs(16);
		}
	}

	// Plays until done holds, for at most 10 s of game time.
	public void until(BooleanSupplier done)
	{
		for (int t = 0; t < 200 && !done.getAsBoolean(); t++)
		{
			play(0.05f);
		}
		assertTrue(done.getAsBoolean());
	}

	public void holdA(long ms)
	{
		hold(0, ms);
	}

	// Holds a HUD button (0 to 4: A to E) for ms of game time.
	public void hold(int button, long ms)
	{
		Vector2 a = h.game(HUD.class).getButtonLocationsInOpenGlCoordinates().get(button);
		h.touchDown((a.X() + 1) / 2 * 800, (1 - a.Y()) / 2 * 480, 0);
		play(ms / 1000f);
		h.touchUp(0);
	}

	// A press of A, then play until the item in use gives control back (a gun lowered, a crouch ended).
	public void pressA()
	{
		holdA(50);
		until(() -> !player.isItemControlled());
	}

	// Pushes the joystick fully down until the player has gone that far.
	public void walk(float distance)
	{
		Vector2 joystick = h.game(HUD.class).getJoyLocationInOpenGLCoordinates();
		float x = (joystick.X() + 1) / 2 * 800;
		float y = (1 - joystick.Y()) / 2 * 480;
		Vector2 start = new Vector2(player.getLocationByRef());
		h.touchDown(x, y, 0);
		h.touchMove(x, y + 100, 0);
		until(() -> Vector2.distanceSquared(start, player.getLocationByRef()) > distance * distance);
		h.touchUp(0);
	}

	// A barely moving zombie at distance along the player's facing (behind for a negative one).
	public Zombie spawnZombie(float distance, int health)
	{
		Vector2 at = new Vector2(player.getDirectionByRef()).Normalise().MultiplyBy(distance).Add(player.getLocationByRef());
		h.game(ZombieManager.class).doSpawn(at, health, 0.1f);
		h.waitMs(50);
		Zombie nearest = null;
		for (UpdateableGameObject o : h.game(IObjectManager.class).objectsOfType(Zombie.class))
		{
			if (nearest == null || Vector2.distanceSquared(o.getLocationByRef(), at) < Vector2.distanceSquared(nearest.getLocationByRef(), at))
			{
				nearest = (Zombie) o;
			}
		}
		spawned.add(nearest);
		return nearest;
	}
}
