/*
 * Steps small scenes of movement components against one vertical wall at x = 100 with a fixed 0.05
 * s tick, and checks where the bodies end up. Walker and Shuffler build the component stacks of
 * the two kinds of moving body, and Standing only registers a rect. All of them register with the
 * world and the repellant system that the test shares. frames runs a check after every frame, so a
 * limit broken midway fails at that frame.
 */
package zombie.game.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.google.inject.Guice;
import com.google.inject.Injector;

import org.junit.Before;
import org.junit.Test;

import zombie.game.Gib;
import zombie.game.UpdateableGameObject;
import zombie.lib.DefaultEngineConstants;
import zombie.lib.EngineConstants;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.world.ILevelTracer;
import zombie.world.IObjectManager;
import zombie.world.ObjectManager;
import zombie.world.ShootableLine;
import zombie.world.World;

/**
 * Movement against the level and other bodies, run frame by frame in Core's order (object manager,
 * then World).
 */
public class MovementTest
{
	/**
	 * JUnit builds a new test instance for each test method, so these shared instances start empty
	 * in every test.
	 */
	private final MathsLibrary mathsLib = MathsLibrary.getInstance(3);
	private final World world = new World();
	private final ObjectManager objects = new ObjectManager(new DefaultEngineConstants());
	private final BoundingRepellantSystem repeller = new BoundingRepellantSystem();

	@SuppressWarnings("unchecked")
	private static <T> T inert(Class<T> type)
	{
		// Every method of the proxy returns null, so it fits only interface calls that return void
		// or an object; a primitive return type would fail when the null is unboxed.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null);
	}

	// The movement components a Player gets, in Player's order and settings.
	private class Walker extends UpdateableGameObject
	{
		Walker(float x, float y, float towardsX, float towardsY)
		{
			super(new Vector2(x, y), null);
			addUpdatable(new AARectRegistrarComponent(this, new Vector2(32, 32), world, ILevelTracer.FRIEND));
			addUpdatable(new PausableComponent(new BoundingCircleRepellantComponent(this, world, mathsLib, 20)));
			addUpdatable(new BoundingRepellantRegistrarComponent(getLocationByRef(), getVelocityByRef(), repeller));
			PhysicsMoverComponent physics = new PhysicsMoverComponent(this, world, mathsLib);
			physics.FLAGS = 3;
			addUpdatable(new PausableComponent(physics));
			acceleration = 1400;
			addUpdatable(new StandardActuator(this, 90, 0));
			commitUpdatables();
			// (1, 1) normalises to about (0.707, 0.707), a full diagonal; the Shuffler's direction
			// is left as given.
			getIntendedDirectionByRef().initialise(towardsX, towardsY).Normalise();
		}
	}

	// The movement components a Zombie gets, in Zombie's order and settings.
	private class Shuffler extends UpdateableGameObject
	{
		Shuffler(float x, float y, float towardsX, float towardsY)
		{
			super(new Vector2(x, y), null);
			addUpdatable(new PausableComponent(new AARectRegistrarComponent(this, new Vector2(25, 25), world, ILevelTracer.ENEMY)));
			addUpdatable(new StandardActuator(this, 10, 0.8f));
			addUpdatable(new PausableComponent(new BasicMoverComponent(this, mathsLib)));
			addUpdatable(new PausableComponent(new BoundingRepellantRegistrarComponent(getLocationByRef(), getVelocityByRef(), repeller)));
			commitUpdatables();
			acceleration = 1400;
			getIntendedDirectionByRef().initialise(towardsX, towardsY);
		}
	}

	// Registers a rect as a zombie or another player does.
	private class Standing extends UpdateableGameObject
	{
		Standing(float x, float y, int flags)
		{
			super(new Vector2(x, y), null);
			addUpdatable(new AARectRegistrarComponent(this, new Vector2(25, 25), world, flags));
			commitUpdatables();
		}
	}

	@Before
	public void setUp()
	{
		List<ShootableLine> walls = new ArrayList<ShootableLine>();
		ShootableLine wall = new ShootableLine(null, null);
		// The segment spans y from -1000 to 1000, far beyond where any body here moves, so no body
		// can pass round its end.
		wall.initialise(new Vector2(100, -1000), new Vector2(100, 1000));
		walls.add(wall);
		world.initialiseGeometry(walls);
	}

	private void frames(int count, Runnable check)
	{
		for (int t = 0; t < count; t++)
		{
			repeller.update(0.05f);
			objects.update(0.05f);
			world.update(0.05f);
			check.run();
		}
	}

	@Test
	public void walkerAgainstAWallSlidesAlongItWithoutCrossing()
	{
		// Heading diagonally at the speed of 90 asserted below gives about 63.6 per axis, so x =
		// 100 is reached near 1.6 s, well inside the 4 s that 80 frames cover.
		Walker player = new Walker(0, 0, 1, 1);
		objects.scheduleAdd(player);
		Vector2 at = player.getLocationByRef();
		frames(80, () -> assertTrue("crossed at " + at.X(), at.X() < 100));
		// Kept near the radius of 20 from the wall, still moving up it at the speed left over.
		assertTrue(at.X() > 75);
		assertTrue(at.Y() > 200);
		assertEquals(90, player.getVelocityByRef().Length(), 1e-3);

		// Once the stick is let go the actuator stops the player.
		player.getIntendedDirectionByRef().initialise(0, 0);
		float y = at.Y();
		frames(10, () -> { });
		assertEquals(0, player.getVelocityByRef().Length(), 1e-3);
		// Ten frames are 0.5 s, and less than 5 units of drift bounds how far the player may coast
		// while slowing.
		assertTrue(at.Y() - y < 5);
	}

	@Test
	public void walkerIsStoppedByAnotherPlayerButWalksThroughZombies()
	{
		Walker player = new Walker(0, 0, 1, 0);
		objects.scheduleAdd(player);
		objects.scheduleAdd(new Standing(40, 0, ILevelTracer.ENEMY));
		objects.scheduleAdd(new Standing(70, 0, ILevelTracer.FRIEND));
		Vector2 at = player.getLocationByRef();
		// 57.5 is 70 less 12.5, half the 25-unit rect width. The enemy at x = 40 sits on the path,
		// so ending past 55 shows it did not block.
		frames(40, () -> assertTrue(at.X() < 57.5f));
		assertTrue(at.X() > 55);
	}

	@Test
	public void bodiesArePushedApartByTheMovingOne()
	{
		// A still body, as a DestructibleBarricade registers it.
		Vector2 barricade = new Vector2(0, 0);
		// This registrar is never handed to the object manager, so the frame check updates it
		// after each frame.
		BoundingRepellantRegistrarComponent still = new BoundingRepellantRegistrarComponent(barricade, new Vector2(), repeller);
		Shuffler zombie = new Shuffler(-40, 0, 1, 0);
		objects.scheduleAdd(zombie);
		frames(80, () -> still.update(0.05f));
		// The zombie gives way, kept two body radii (24) off, less the step it takes each frame.
		assertEquals(new Vector2(0, 0), barricade);
		assertEquals(-23.75f, zombie.getLocationByRef().X(), 0.3f);
	}

	@Test
	public void gibFlungAtAWallStopsShortOfIt()
	{
		// Guice builds the Gib with proxies for textures and rendering and with the test's own
		// object manager and world, so the gib meets the same wall.
		Injector injector = Guice.createInjector(binder ->
		{
			binder.bind(TextureLibrary.class).toInstance(inert(TextureLibrary.class));
			binder.bind(IRenderer.class).toInstance(inert(IRenderer.class));
			binder.bind(MathsLibrary.class).toInstance(mathsLib);
			binder.bind(IObjectManager.class).toInstance(objects);
			binder.bind(ILevelTracer.class).toInstance(world);
			binder.bind(EngineConstants.class).to(DefaultEngineConstants.class);
		});
		Gib gib = injector.getInstance(Gib.class);
		// Launched from the origin at (600, 300), the gib reaches x = 100 after about 0.17 s,
		// within four frames, at y = 100 / 600 × 300 = 50; y above 50 at the end means it kept
		// moving along the wall.
		gib.Init(null, new Vector2(0, 0), new Vector2(600, 300), 0);
		objects.scheduleAdd(gib);
		Vector2 at = gib.getLocationByRef();
		frames(40, () -> assertTrue(at.X() < 100));
		assertEquals(100, at.X(), 0.2);
		assertTrue(at.Y() > 50);
	}
}
