package zombie.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import common.sound.SoundManager;

import device.Handset;

import java.util.Collections;
import java.util.List;

import laststand.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stdlib.EventBus;

import zombie.common.ShopOnHandset;
import zombie.common.runner;
import zombie.game.Core;
import zombie.game.DestructibleBarricade;
import zombie.game.Explosion;
import zombie.game.Orchestrator;
import zombie.game.Player;
import zombie.game.UpdateableGameObject;
import zombie.game.Zombie;
import zombie.game.factory.PlayerFactory;
import zombie.maths.Vector2;

// Jobs 2, 3, 4, 9 and 10 on the handset: new games, the end of a round, Continue, and game over.
@RunWith(RobolectricTestRunner.class)
public class LevelJobsTest
{
	@Test
	public void survivalIntroLeadsToRoundOneWhoseEndIsSavedAndContinued()
	{
		Handset h = newGame("startButton");
		// The frame loop advances the sound manager's clock once a frame.
		assertEquals(1, Collections.frequency(ReflectionHelpers.<List<?>>getField(h.game(Core.class), "updatables"), h.game(SoundManager.class)));
		Player player = h.game(PlayerFactory.class).getLocalPlayer();
		IObjectManager objects = h.game(IObjectManager.class);
		// The player is kept alive by shooting every zombie dead as soon as it shows.
		for (int t = 0; t < 150 && !h.toasts().contains("End of round 1!"); t++)
		{
			h.frames(25);
			for (UpdateableGameObject zombie : objects.objectsOfType(Zombie.class))
			{
				((Zombie) zombie).damage(new Vector2(0, 1), 100, player);
			}
		}
		assertTrue(h.toasts().contains("End of round 1!"));
		IStorage storage = new IStorageImpl(runner.GET_PREFS(h.front()));
		assertEquals("survival", storage.getString("level"));
		String money = storage.getString("money");
		assertEquals(Integer.toString(player.getInventory().getDollars()), money);
		// The next round starts 10 s later.
		assertFalse(h.toasts().contains("Round 2!"));
		for (int t = 0; t < 100 && !h.toasts().contains("Round 2!"); t++)
		{
			h.frames(25);
		}
		assertTrue(h.toasts().contains("Round 2!"));

		h.back();
		h.back();
		h.dialogButton("Quit");
		h.tap("continueButton");
		h.waitMs(1500);
		assertNull(h.dialog());
		h.frames(10);
		assertEquals(2, Collections.frequency(h.toasts(), "Round 2!"));
		assertEquals(2, h.game(Orchestrator.class).getRoundNumber());
		assertEquals(money, Integer.toString(h.game(PlayerFactory.class).getLocalPlayer().getInventory().getDollars()));
	}

	@Test
	public void gauntletZombiesReachThePlayerUntilTheGameIsOver()
	{
		Handset h = newGame("continueButton");
		IObjectManager objects = h.game(IObjectManager.class);
		assertEquals(2, objects.instanceCount(DestructibleBarricade.class));
		// A later round's start blows the barricades away for good: the rounds after it raise no blasts.
		EventBus rounds = h.game(EventBus.class);
		rounds.fireEvent(EventBus.Event.ROUND_START, 100);
		h.frames(2);
		assertEquals(0, objects.instanceCount(DestructibleBarricade.class));
		int blasts = objects.instanceCount(Explosion.class);
		assertTrue(blasts > 0);
		rounds.fireEvent(EventBus.Event.ROUND_START, 101);
		h.frames(2);
		assertTrue(objects.instanceCount(Explosion.class) <= blasts);
		for (int t = 0; t < 100 && h.dialog() == null; t++)
		{
			h.frames(25);
		}
		assertTrue(h.screen().contains("dialog: \"Game Over\" - \"You survived 0 rounds\""));
		assertNull(new IStorageImpl(runner.GET_PREFS(h.front())).getString("checkpoint"));
		h.dialogButton("Quit");
		assertFalse(h.front().findViewById(R.id.continueButton).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aCorpseStaysDownWhenThePlayerItWentForDies()
	{
		ShopOnHandset game = new ShopOnHandset();
		Zombie corpse = game.spawnZombie(200, 10);
		corpse.damage(new Vector2(0, 1), 10, game.player);
		int dollars = game.inventory.getDollars();
		game.player.dealDamage(1000);
		game.h.frames(5);
		// A corpse pays nothing more.
		corpse.damage(new Vector2(0, 1), 10, game.player);
		assertEquals(dollars, game.inventory.getDollars());
	}

	// The level's button from Start, the welcome dialog and the intro: "Somewhere...", zombies, the open shop.
	private static Handset newGame(String levelButton)
	{
		Handset h = new ShopOnHandset(levelButton).h;
		assertTrue(h.toasts().contains("Somewhere..."));
		assertTrue(h.game(IObjectManager.class).instanceCount(Zombie.class) > 0);
		return h;
	}
}
