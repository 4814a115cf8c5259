package zombie.game.component;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import zombie.game.Updateable;
import zombie.maths.Vector2;

// Keeps bodies (players, zombies, barricades) apart. Each body is a circle of RADIUS round its
// location. Each update pushes apart every two bodies, registered since the last update, that
// overlap: each moves along the line between them by a share of the overlap in proportion to its
// speed, so the moving body gives way and a still one (a barricade) is never pushed.
public class BoundingRepellantSystem implements Updateable
{
	// Small enough that a zombie can still close to lunging range (26.5) of a player.
	private static final float RADIUS = 12;
	private static final float MIN_DISTANCE = 2 * RADIUS;

	private final List<Vector2> locations = new ArrayList<Vector2>();
	private final List<Vector2> velocities = new ArrayList<Vector2>();

	@Inject
	public BoundingRepellantSystem()
	{
	}

	// Both vectors are kept by reference until the next update.
	public void register(Vector2 location, Vector2 velocity)
	{
		locations.add(location);
		velocities.add(velocity);
	}

	@Override
	public void update(float tickDelta)
	{
		for (int i = 0; i < locations.size(); i++)
		{
			for (int j = i + 1; j < locations.size(); j++)
			{
				separate(i, j);
			}
		}
		locations.clear();
		velocities.clear();
	}

	private void separate(int i, int j)
	{
		Vector2 a = locations.get(i);
		Vector2 b = locations.get(j);
		float distanceSquared = Vector2.distanceSquared(a, b);
		if (distanceSquared >= MIN_DISTANCE * MIN_DISTANCE)
		{
			return;
		}
		float speedA = velocities.get(i).Length();
		float speedB = velocities.get(j).Length();
		if (speedA + speedB == 0)
		{
			return;
		}
		float distance = (float) Math.sqrt(distanceSquared);
		// Unit vector from a to b; bodies on the same spot are parted along x.
		float nx = distance == 0 ? 1 : (b.X() - a.X()) / distance;
		float ny = distance == 0 ? 0 : (b.Y() - a.Y()) / distance;
		float overlap = MIN_DISTANCE - distance;
		float shareA = overlap * speedA / (speedA + speedB);
		float shareB = overlap * speedB / (speedA + speedB);
		a.Subtract(nx * shareA, ny * shareA);
		b.Add(nx * shareB, ny * shareB);
	}
}
