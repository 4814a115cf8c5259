/*
 * Tests build Guice injectors from one level module (survival or gauntlet) plus
 * SinglePlayerModule, BaseModule and an AndroidModule backed by the Robolectric application, then
 * drive level data, path finding, spawn strategies, checkpoints and round flow by direct calls
 * instead of a handset's frame loop. The stub UI from ui() records toasts and game-over scores
 * into this instance's lists, which start empty for each test because JUnit 4 makes a new instance
 * per test method. Checkpoints pass through the prefs from runner.GET_PREFS, and storage() reads
 * them back through IStorageImpl.
 */
package zombie.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.widget.FrameLayout;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.ProvisionException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stdlib.EventBus;

import zombie.common.AndroidModule;
import zombie.common.AndroidUI;
import zombie.common.BaseModule;
import zombie.common.GauntletModule;
import zombie.common.SinglePlayerModule;
import zombie.common.SurvivalModule;
import zombie.common.runner;
import zombie.game.DestructibleBarricade;
import zombie.game.GunWithAmmo;
import zombie.game.ItemPickup;
import zombie.game.MenuTrigger;
import zombie.game.Orchestrator;
import zombie.game.Player;
import zombie.game.UpdateableGameObject;
import zombie.game.Zombie;
import zombie.game.factory.PlayerFactory;
import zombie.maths.Vector2;
import zombie.renderer.IRenderer;
import zombie.world.pathfinding.PathFinder;
import zombie.world.pathfinding.PointConnectivityInspector;

// The rules the level jobs rest on, in injectors built from the game's own modules.
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest
{
	/**
	 * Every message the game passes to showToast, in order; the round test polls it for the
	 * end-of-round toast.
	 */
	private final List<String> toasts = new ArrayList<>();
	/**
	 * Scores passed to onGameOver; after the player dies the round test expects exactly one entry,
	 * 1.
	 */
	private final List<Integer> gameOvers = new ArrayList<>();

	@Test
	public void levelsHoldWhatTheGamesNeed()
	{
		// Both levels must pass the same checks, except for the count of destructible barricades.
		for (Module level : new Module[] { new SurvivalModule(), new GauntletModule() })
		{
			Injector game = injector(level, null);
			LevelData data = game.getInstance(LevelData.class);
			assertEquals(1, data.levelTiles.size());
			assertFalse(data.barricades.isEmpty());
			assertFalse(data.spawnPoints.isEmpty());
			assertEquals(2, data.cutscene.zombieLocations.size());
			assertTrue(game.getInstance(ILevelTracer.class).numSpans() > 4);
			int destructibles = 0, pickups = 0, shops = 0;
			// Counts destructible barricades, item pickups and shop triggers (MenuTrigger) among
			// the level's updatables.
			for (Object o : data.updatables)
			{
				destructibles += o instanceof DestructibleBarricade ? 1 : 0;
				pickups += o instanceof ItemPickup ? 1 : 0;
				shops += o instanceof MenuTrigger ? 1 : 0;
			}
			// Only the gauntlet has destructible barricades, two of them; survival has none.
			assertEquals(level instanceof GauntletModule ? 2 : 0, destructibles);
			assertTrue(pickups > 0);
			assertEquals(1, shops);
		}
		// The gauntlet's first destructible barricade goes when round 3 starts.
		Injector gauntlet = injector(new GauntletModule(), null);
		IObjectManager objects = gauntlet.getInstance(IObjectManager.class);
		// The object manager is filled with the level's updatables first, so instanceCount can see
		// the barricades.
		objects.Initialise(gauntlet.getInstance(LevelData.class).updatables);
		gauntlet.getInstance(EventBus.class).fireEvent(EventBus.Event.ROUND_START, 2);
		// Each event's effect is checked only after an update: round 2 leaves both barricades,
		// round 3 leaves one.
		objects.update(0.1f);
		assertEquals(2, objects.instanceCount(DestructibleBarricade.class));
		gauntlet.getInstance(EventBus.class).fireEvent(EventBus.Event.ROUND_START, 3);
		objects.update(0.1f);
		assertEquals(1, objects.instanceCount(DestructibleBarricade.class));
	}

	@Test
	public void badRecordsThrow()
	{
		// A valid tile line comes first, so each failure comes from the bad record appended after
		// it.
		String tile = "TEXTURED_QUAD,highlevel.png,0,0,100,100\n";
		String[] bad = { "FENCE,1,2,3,4", "WALL,1,2,three,4", "SPAWN,1" };
		// Matched by index to bad: an unknown record type, a non-numeric field, and a record with
		// too few fields.
		Class<?>[] causes = { IllegalArgumentException.class, NumberFormatException.class, IndexOutOfBoundsException.class };
		for (int t = 0; t < bad.length; t++)
		{
			try
			{
				// Guice wraps an exception thrown while providing LevelData in a
				// ProvisionException, so its cause is checked.
				injector(new SurvivalModule(), tile + bad[t]).getInstance(LevelData.class);
				// Reached only if the bad record was accepted.
				fail(bad[t]);
			}
			catch (ProvisionException e)
			{
				assertTrue(bad[t] + ": " + e.getCause(), causes[t].isInstance(e.getCause()));
			}
		}
	}

	@Test
	public void pathGoesAroundTheWallToTheTarget()
	{
		Injector game = injector(new SurvivalModule(), null);
		LevelData data = game.getInstance(LevelData.class);
		PathFinder finder = game.getInstance(PathFinder.class);
		PointConnectivityInspector sight = game.getInstance(PointConnectivityInspector.class);
		Vector2 at = new Vector2(data.cutscene.playerStartLocation);
		Vector2 target = data.cutscene.playerTargetLocation;
		Vector2 next = new Vector2();
		// The target is out of direct sight from the start, so the route needs at least one
		// waypoint; legs > 1 checks it.
		assertFalse(sight.connected(at, target));
		int legs = 0;
		// Post-increment caps the walk at 10 legs, so a finder that never arrives ends the loop
		// and the assertEquals below fails.
		while (!at.equals(target) && legs++ < 10)
		{
			// Every waypoint must be in direct sight of the point it is reached from.
			assertTrue(finder.getNextWaypoint(at, target, next));
			assertTrue(sight.connected(at, next));
			at.initialise(next);
		}
		assertEquals(target, at);
		assertTrue(legs > 1);
		// Beyond the outer wall there is no route.
		assertFalse(finder.getNextWaypoint(new Vector2(0, 1000), target, next));
	}

	@Test
	public void spawnPointsAreOutOfEveryPlayersSight()
	{
		Injector gauntlet = injector(new GauntletModule(), null);
		Player player = players(gauntlet);
		SpawnStrategy closest = gauntlet.getInstance(ClosestInvisibleSpawnStrategy.class);
		player.setLocation(new Vector2(0, 0));
		assertEquals(new Vector2(-100, 250), closest.getSpawnPoint());
		// Outside the wall the points nearby are in plain sight; the nearest hidden one is taken.
		player.setLocation(new Vector2(-100, 200));
		// From (-100, 200) the nearby points are in sight, so (300, 200) is returned.
		assertEquals(new Vector2(300, 200), closest.getSpawnPoint());

		Injector survival = injector(new SurvivalModule(), null);
		player = players(survival);
		player.setLocation(new Vector2(-320, 130));
		// Survival's plain SpawnStrategy binding picks points at random; 40 draws are checked.
		SpawnStrategy random = survival.getInstance(SpawnStrategy.class);
		PointConnectivityInspector sight = survival.getInstance(PointConnectivityInspector.class);
		Set<Vector2> chosen = new HashSet<>();
		for (int t = 0; t < 40; t++)
		{
			Vector2 point = random.getSpawnPoint();
			// A point fails only when it is both within 300 units (squared distance under 90000)
			// and in sight of the player.
			assertFalse(point.toString(), Vector2.distanceSquared(point, player.getLocationByRef()) < 300 * 300
					&& sight.connected(point, player.getLocationByRef()));
			chosen.add(new Vector2(point));
		}
		// More than three distinct points among 40 draws shows the choice varies.
		assertTrue(chosen.size() > 3);
	}

	@Test
	public void checkpointKeepsRoundMoneyAndEachItem()
	{
		Injector first = injector(new GauntletModule(), null);
		Player player = players(first);
		// Items 0 and 1 are the pistol and the rifle; both are bought before their ammo is set.
		GunWithAmmo pistol = (GunWithAmmo) player.getInventory().getItems().get(0);
		GunWithAmmo rifle = (GunWithAmmo) player.getInventory().getItems().get(1);
		pistol.handlePurchase(player);
		rifle.handlePurchase(player);
		pistol.setAmmo(7);
		rifle.setAmmo(3);
		player.getInventory().setUSD(1234);
		Orchestrator orchestrator = first.getInstance(Orchestrator.class);
		orchestrator.setLevel(4);
		first.getInstance(ICheckpointManager.class).writeCheckpoint(orchestrator, first.getInstance(PlayerFactory.class));
		assertEquals("gauntlet", storage().getString("level"));

		// The second injector shares only the prefs with the first, so what it loads came through
		// storage.
		Injector second = injector(new GauntletModule(), null);
		player = players(second);
		orchestrator = second.getInstance(Orchestrator.class);
		ICheckpointManager checkpoints = second.getInstance(ICheckpointManager.class);
		assertTrue(checkpoints.loadCheckpoint(orchestrator, second.getInstance(PlayerFactory.class)));
		assertEquals(4, orchestrator.getRoundNumber());
		assertEquals(1234, player.getInventory().getDollars());
		assertEquals(7, ((GunWithAmmo) player.getInventory().getItems().get(0)).getAmmo());
		assertEquals(3, ((GunWithAmmo) player.getInventory().getItems().get(1)).getAmmo());
		// Both bought guns count as in use after loading.
		assertEquals(2, player.getInventory().getNumberOfItemsInUse());

		checkpoints.clearCheckpoint();
		assertNull(storage().getString("checkpoint"));
		// With the checkpoint cleared, loading reports false.
		assertFalse(checkpoints.loadCheckpoint(orchestrator, second.getInstance(PlayerFactory.class)));
	}

	@Test
	public void roundEndsOnceAllItsZombiesAreDeadAndDeathEndsTheGame()
	{
		Injector game = injector(new SurvivalModule(), null);
		Player player = players(game);
		Orchestrator orchestrator = game.getInstance(Orchestrator.class);
		IObjectManager objects = game.getInstance(IObjectManager.class);
		// Frames are drawn with rendering off, which only empties the renderer's queues.
		IRenderer renderer = game.getInstance(IRenderer.class);
		renderer.registerOnDrawStartCallback(() -> {});
		renderer.setEnabled(false);
		// The proxy answers every GL10 call with null, so onDrawFrame runs without a real GL
		// context.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, a) -> null);
		orchestrator.startSpawning();
		// At most 1000 steps of 0.1 s, 100 s of game time, to end round 1.
		for (int t = 0; t < 1000 && !toasts.contains("End of round 1!"); t++)
		{
			// Per step: orchestrator, object manager, a drawn frame, then every zombie takes 100
			// damage with no attacker.
			orchestrator.update(0.1f);
			objects.update(0.1f);
			game.getInstance(GLSurfaceView.Renderer.class).onDrawFrame(gl);
			for (UpdateableGameObject zombie : objects.objectsOfType(Zombie.class))
			{
				((Zombie) zombie).damage(new Vector2(0, 1), 100, null);
			}
			// The checkpoint must exist exactly when the end-of-round toast has been shown: not
			// before the round ends.
			assertEquals(toasts.contains("End of round 1!"), storage().getString("checkpoint") != null);
		}
		assertTrue(toasts.contains("End of round 1!"));
		// The stored round is 2, the round to resume at.
		assertEquals("2", storage().getString("round"));
		assertEquals("survival", storage().getString("level"));

		// Damage of MAX_HEALTH kills the player, which clears the checkpoint and reports 1 through
		// onGameOver.
		player.dealDamage(Player.MAX_HEALTH);
		assertNull(storage().getString("checkpoint"));
		assertEquals(List.of(1), gameOvers);
	}

	private static Player players(Injector game)
	{
		// Hands the factory's players to PlayerManager and returns the first, which the tests use
		// as the local player.
		Player[] players = game.getInstance(PlayerFactory.class).getPlayers();
		game.getInstance(PlayerManager.class).setPlayers(players);
		return players[0];
	}

	private static IStorage storage()
	{
		// A new IStorageImpl on each call, over the same app prefs the injectors get, so reads see
		// what the game wrote.
		return new IStorageImpl(runner.GET_PREFS(RuntimeEnvironment.getApplication()));
	}

	/**
	 * The game's injector, as runner builds it; with levelText the level resource reads that text.
	 */
	private Injector injector(Module level, final String levelText)
	{
		// With no levelText the plain application context is used and the level resource is read
		// as shipped.
		Context app = RuntimeEnvironment.getApplication();
		Context context = levelText == null ? app : new ContextWrapper(app)
		{
			@Override
			public Resources getResources()
			{
				Resources real = super.getResources();
				// Built from the real assets, display metrics and configuration; only
				// openRawResource is overridden.
				return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration())
				{
					@Override
					public InputStream openRawResource(int id)
					{
						// Every raw resource id yields levelText, so the level module parses the
						// test's text instead of its file.
						return new ByteArrayInputStream(levelText.getBytes());
					}
				};
			}
		};
		// The same prefs as storage() reads, so checkpoints written here are visible to the
		// assertions.
		SharedPreferences prefs = runner.GET_PREFS(app);
		// The module list mirrors the game's own injector; the GameEventHandler's stop, pause and
		// resume do nothing.
		return Guice.createInjector(level, new SinglePlayerModule(), new BaseModule(800, 480, 1, 15L),
				new AndroidModule(context, ui(), prefs, new GLSurfaceView(app), new FrameLayout(app), new GameEventHandler()
				{
					public void stop()
					{
					}

					public void pause()
					{
					}

					public void resume()
					{
					}
				}));
	}

	private AndroidUI ui()
	{
		return new AndroidUI()
		{
			// Runs the task at once on the calling thread, so toasts and game-over calls are
			// recorded before the game call returns.
			public void runOnUiThread(Runnable r)
			{
				r.run();
			}

			public void showToast(String message)
			{
				toasts.add(message);
			}

			public void onGameOver(int score)
			{
				gameOvers.add(score);
			}

			// The menu, dialog, connection and market hooks below are no-ops: these tests check
			// only toasts and game over.
			public void showWelcomeMenu()
			{
			}

			public void showPauseMenu()
			{
			}

			public void registerForOnShowItemMenu(Runnable runnable)
			{
			}

			public void onConnectionProblem()
			{
			}

			public void showItemMenu()
			{
			}

			public void showNotSupportedOnDeviceDialog()
			{
			}

			public void goToMarket()
			{
			}
		};
	}
}
