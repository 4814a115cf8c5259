/*
 * Holds what the level loader fills in: map tiles, updatable objects, barricades, the intro
 * cutscene and spawn points. The lists are public and shared by reference, and the spawn
 * strategies keep this spawnPoints list.
 */
package zombie.world;

import java.util.ArrayList;
import java.util.List;

import zombie.game.Barricade;
import zombie.game.CutsceneDetails;
import zombie.game.Updateable;
import zombie.game.UpdateableGameObject;
import zombie.maths.Vector2;

public class LevelData
{
	public List<LevelTile> levelTiles = new ArrayList<>();
	public List<UpdateableGameObject> updatables = new ArrayList<>();
	public List<Barricade> barricades = new ArrayList<>();
	public List<Updateable> otherUpdatables = new ArrayList<>();
	public CutsceneDetails cutscene;
	/**
	 * Where zombies may appear; the level's SpawnStrategy picks from these.
	 */
	public List<Vector2> spawnPoints = new ArrayList<>();
}
