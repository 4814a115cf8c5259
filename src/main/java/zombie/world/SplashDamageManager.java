package zombie.world;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import zombie.game.Player;
import zombie.maths.Vector2;

@Singleton
public class SplashDamageManager implements ISplashDamageManager
{
	private final List<ISplashDamageReceiver> receivers = new ArrayList<ISplashDamageReceiver>();
	private final List<Vector2> locations = new ArrayList<Vector2>();
	private final Vector2 incident = new Vector2();

	@Inject
	public SplashDamageManager()
	{
	}

	// Every registered receiver closer to at than the radius takes the full damage, with the unit
	// vector from at to the receiver as the incident direction (a scratch vector: copy it to keep it).
	@Override
	public void dealSplashDamage(Vector2 at, float radiusSquared, int damage, Player from)
	{
		for (int t = 0; t < receivers.size(); t++)
		{
			Vector2 location = locations.get(t);
			if (Vector2.distanceSquared(location, at) < radiusSquared)
			{
				incident.initialise(location).Subtract(at).Normalise();
				receivers.get(t).damage(incident, damage, from);
			}
		}
	}

	@Override
	public void registerReceiver(ISplashDamageReceiver receiver, Vector2 location)
	{
		receivers.add(receiver);
		locations.add(location);
	}

	@Override
	public void update(float tickDelta)
	{
		receivers.clear();
		locations.clear();
	}
}
