/*
 * Data holder: player start and target points, and zombie locations, starting empty.
 */
package zombie.game;

import java.util.ArrayList;
import java.util.List;

import zombie.maths.Vector2;

public class CutsceneDetails
{
	public Vector2 playerStartLocation;
	public Vector2 playerTargetLocation;
	public List<Vector2> zombieLocations = new ArrayList<>();
}
