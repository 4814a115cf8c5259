package zombie.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.game.component.AARectRegistrarComponent;
import zombie.game.component.PausableComponent;
import zombie.maths.Line;
import zombie.maths.Vector2;

/**
 * Shots through World: level walls (ShootableLine, searched by the first commit's k-d tree) and the
 * rects that objects register, filtered by flags.
 */
public class WorldTest
{
	private static ShootableLine wall(float x1, float y1, float x2, float y2)
	{
		ShootableLine line = new ShootableLine(null, null);
		line.initialise(new Vector2(x1, y1), new Vector2(x2, y2));
		return line;
	}

	// An object as the game registers it: a rect registrar, pausable like a Zombie's.
	private static class Body extends UpdateableGameObject
	{
		final PausableComponent registrar;

		Body(float x, float y, IDynamicsManager dynamics, int flags)
		{
			super(new Vector2(x, y), null);
			registrar = new PausableComponent(new AARectRegistrarComponent(this, new Vector2(25, 25), dynamics, flags));
			addUpdatable(registrar);
			commitUpdatables();
		}

		void frame()
		{
			for (PhasedUpdatable.PHASE phase : PhasedUpdatable.PHASE.values())
			{
				update(phase, 0.1f);
			}
		}
	}

	@Test
	public void shotStopsAtTheNearestWallWithinItsLength()
	{
		World world = new World();
		List<ShootableLine> walls = new ArrayList<ShootableLine>();
		for (int x = 20; x <= 100; x += 20)
		{
			walls.add(wall(x, -50, x, 50));
			walls.add(wall(-x, -50, -x, 50));
		}
		walls.add(wall(-100, 60, 100, 60));
		world.initialiseGeometry(walls);

		ILevelTracer.HitQuery hit = world.shootRay(new Vector2(5, 0), new Vector2(300, 10), ILevelTracer.NEUTRAL);
		assertSame(walls.get(0), hit.objectHit);
		assertEquals(20, hit.pt.intersectPoint.X(), 1e-3);

		hit = world.shootRay(new Vector2(5, 0), new Vector2(-300, 0), ILevelTracer.ALL);
		assertSame(walls.get(1), hit.objectHit);

		// Straight up, parallel to the split lines: the top wall.
		hit = world.shootRay(new Vector2(30, 0), new Vector2(30, 200), ILevelTracer.NEUTRAL);
		assertSame(walls.get(10), hit.objectHit);
		assertEquals(60, hit.pt.intersectPoint.Y(), 1e-3);

		// A shot that ends before the wall, or does not look at level lines, hits nothing.
		assertNull(world.shootRay(new Vector2(5, 0), new Vector2(19, 0), ILevelTracer.NEUTRAL));
		assertNull(world.shootRay(new Vector2(5, 0), new Vector2(300, 0), ILevelTracer.NON_GEO));
	}

	@Test
	public void treeFindsTheSameNearestWallAsCheckingEveryWall()
	{
		Random random = new Random(7);
		List<Line> walls = new ArrayList<Line>();
		for (int t = 0; t < 60; t++)
		{
			float x = random.nextFloat() * 1000;
			float y = random.nextFloat() * 1000;
			walls.add(wall(x, y, x + random.nextFloat() * 200 - 100, y + random.nextFloat() * 200 - 100));
		}
		World world = new World();
		world.initialiseGeometry(walls);
		Line.IntersectPoint point = new Line.IntersectPoint();
		for (int t = 0; t < 500; t++)
		{
			Line ray = new Line(new Vector2(random.nextFloat() * 1000, random.nextFloat() * 1000),
					new Vector2(random.nextFloat() * 1600 - 800, random.nextFloat() * 1600 - 800));
			float nearest = Float.MAX_VALUE;
			for (Line wall : walls)
			{
				if (ray.intersects(wall, point) != null)
				{
					nearest = Math.min(nearest, point.intersectDistance);
				}
			}
			ILevelTracer.HitQuery hit = world.shootRay(ray, ILevelTracer.NEUTRAL);
			if (nearest == Float.MAX_VALUE)
			{
				assertNull(hit);
			}
			else
			{
				assertEquals(nearest, hit.pt.intersectDistance, 1e-5);
			}
		}
	}

	@Test
	public void shotHitsTheNearestBodyItsFlagsAllow()
	{
		World world = new World();
		ShootableLine behind = wall(200, -50, 200, 50);
		List<ShootableLine> walls = new ArrayList<ShootableLine>();
		walls.add(behind);
		world.initialiseGeometry(walls);
		Body zombie = new Body(100, 0, world, ILevelTracer.ENEMY);
		Body player = new Body(0, 0, world, ILevelTracer.FRIEND);
		Body claymore = new Body(150, 0, world, ILevelTracer.NEUTRAL);
		zombie.frame();
		player.frame();
		claymore.frame();
		// Registrations count from the next World update.
		assertSame(behind, world.shootRay(new Vector2(0, 0), new Vector2(300, 0), ILevelTracer.ALL).objectHit);
		world.update(0.1f);

		// The player's own rect does not stop a shot from its centre.
		ILevelTracer.HitQuery hit = world.shootRay(new Vector2(0, 0), new Vector2(300, 0), ILevelTracer.ALL);
		assertSame(zombie, hit.objectHit);
		assertEquals(87.5f, hit.pt.intersectPoint.X(), 1e-3);
		assertSame(claymore, world.shootRay(new Vector2(0, 0), new Vector2(300, 0), ILevelTracer.NEUTRAL).objectHit);
		// A zombie's lunge probe looks for players only.
		assertSame(player, world.shootRay(new Vector2(100, 0), new Vector2(-20, 0), ILevelTracer.FRIEND).objectHit);
		assertNull(world.shootRay(new Vector2(100, 0), new Vector2(40, 0), ILevelTracer.FRIEND));

		// A paused registrar (a dead zombie) is gone after the next update; the rect follows its owner.
		zombie.registrar.setPaused(true);
		zombie.frame();
		player.frame();
		claymore.frame();
		claymore.getLocationByRef().initialise(150, 100);
		world.update(0.1f);
		assertSame(behind, world.shootRay(new Vector2(0, 0), new Vector2(300, 0), ILevelTracer.ALL).objectHit);
		assertSame(claymore, world.shootRay(new Vector2(150, 0), new Vector2(150, 200), ILevelTracer.NEUTRAL).objectHit);
	}
}
