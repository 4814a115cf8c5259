/*
 * Holds the level's barricades and finds the first one whose trigger circle contains a given
 * point.
 */
package zombie.game;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;

import zombie.maths.Vector2;
import zombie.world.LevelData;

@Singleton
public class BarricadeManager extends UpdateableGameObject
{
	private final Barricade[] barricades;
	
	public BarricadeManager(List<Barricade> barricades)
	{
		super(new Vector2(), null);
		this.barricades = barricades.toArray(new Barricade[0]);
	}
	
	@Inject
	public BarricadeManager(LevelData level)
	{
		this(level.barricades);
	}
	
	public Barricade inRangeOfActiveBarricade(Vector2 location)
	{
		Barricade result = inRangeOfBarricade(location, 1);
		// Only the first barricade in range is checked, so an inactive one gives null even if
		// another one in range is active.
		return result == null || !result.isActive() ? null : result;
	}
	
	public Barricade inRangeOfBarricade(Vector2 location, float radiusMultiplier)
	{
		for (Barricade b : barricades)
		{
			// The multiplier scales the squared radius, so 4 doubles the reach.
			if (Vector2.distanceSquared(b.getLocationByRef(), location) < b.triggerRadiusSquared * radiusMultiplier)
			{
				return b;
			}
		}
		return null;
	}
}
