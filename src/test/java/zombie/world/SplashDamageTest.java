package zombie.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.google.inject.Guice;
import com.google.inject.Injector;

import org.junit.Test;

import zombie.game.ExplosionManager;
import zombie.game.Explosion;
import zombie.game.Mine;
import zombie.lib.DefaultEngineConstants;
import zombie.maths.Vector2;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;

/**
 * Mines, as the game pools and runs them: splash damage through SplashDamageManager, frame by frame
 * in Core's order (splash manager, object manager, World).
 */
public class SplashDamageTest
{
	private final ObjectManager objects = new ObjectManager(new DefaultEngineConstants());
	private final SplashDamageManager splasher = new SplashDamageManager();
	private final World world = new World();
	private final List<Vector2> blasts = new ArrayList<Vector2>();
	private final AutoPool<Mine> mines;

	@SuppressWarnings("unchecked")
	private static <T> T inert(Class<T> type)
	{
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null);
	}

	public SplashDamageTest()
	{
		ExplosionManager exploder = new ExplosionManager(objects, new AutoPool.AutoPoolFactory<Explosion>(null))
		{
			@Override
			public void spawnExplosion(Vector2 location, float size)
			{
				blasts.add(new Vector2(location));
			}
		};
		Injector injector = Guice.createInjector(binder ->
		{
			binder.bind(TextureLibrary.class).toInstance(inert(TextureLibrary.class));
			binder.bind(IRenderer.class).toInstance(inert(IRenderer.class));
			binder.bind(SoundSystem.class).toInstance(inert(SoundSystem.class));
			binder.bind(IObjectManager.class).toInstance(objects);
			binder.bind(IDynamicsManager.class).toInstance(world);
			binder.bind(ISplashDamageManager.class).toInstance(splasher);
			binder.bind(ExplosionManager.class).toInstance(exploder);
		});
		mines = new AutoPool<Mine>(injector.getProvider(Mine.class), 3);
	}

	private Mine lay(float x, float y)
	{
		Mine mine = mines.take();
		mine.init(new Vector2(x, y), null);
		objects.scheduleAdd(mine);
		return mine;
	}

	private void frames(int count)
	{
		for (int t = 0; t < count; t++)
		{
			splasher.update(0.1f);
			objects.update(0.1f);
			world.update(0.1f);
		}
	}

	@Test
	public void blastReachesOnlyReceiversInsideItsRadius()
	{
		Mine shot = lay(0, 0);
		lay(100, 0);
		lay(0, 125);
		frames(1);

		// Shot to zero health: 0.3 s later it blows up with a radius of 120, which sets off the mine
		// 100 away but not the one 125 away, nor (from there) itself again.
		shot.handleBullet(null, new Vector2(), 5, null);
		frames(10);
		assertEquals(2, blasts.size());
		assertEquals(new Vector2(0, 0), blasts.get(0));
		assertEquals(new Vector2(100, 0), blasts.get(1));
		assertEquals(1, objects.instanceCount(Mine.class));
	}

	@Test
	public void poolHandsOutAtMostItsSizeAndTakesKilledObjectsBack()
	{
		Mine first = lay(0, 0);
		lay(500, 0);
		lay(1000, 0);
		try
		{
			mines.take();
			fail("A pool of 3 gave a 4th mine");
		}
		catch (IllegalStateException expected)
		{
		}
		frames(1);

		// A mine that is killed goes back to the pool through its release callback.
		first.damage(new Vector2(), 80, null);
		frames(4);
		assertSame(first, mines.take());
	}
}
