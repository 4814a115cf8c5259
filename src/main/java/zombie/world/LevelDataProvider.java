package zombie.world;

import android.content.Context;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.name.Named;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zombie.game.Barricade;
import zombie.game.DestructibleBarricade;
import zombie.game.MenuTrigger;
import zombie.game.UpdateableGameObject;
import zombie.game.factory.CutsceneFactory;
import zombie.game.factory.ItemPickupFactory;
import zombie.game.factory.TexturedQuadFactory;
import zombie.lib.Lists;
import zombie.maths.Vector2;
import zombie.world.pathfinding.PathFinder;

/**
 * Reads the raw level resource named by levelId: plain text, one record a line, the record's id
 * and its fields separated by commas; blank lines are skipped. Records, with coordinates in world
 * units:
 * <pre>
 * TEXTURED_QUAD,texture,x,y,width,height      the map tile
 * WALL,x1,y1,x2,y2                            a wall line
 * BARRICADE,x,y,width,height,nx,ny            a barricade facing (nx, ny)
 * DESTRUCTIBLE_BARRICADE,x,y,width,height,nx,ny,round   explodes when a later round starts
 * SHOP,x,y,items                              the shop marker offering the first items
 * SPAWN,x,y                                   a zombie spawn point
 * WAYPOINT,x,y                                a path finder waypoint
 * ITEM_PICKUP_n,x,y                           a pickup of shop item n
 * PLAYER_START,x,y  PLAYER_TARGET,x,y  ZOMBIE,x,y   the intro
 * </pre>
 * An unknown record id throws IllegalArgumentException; a record with too few fields or a field
 * that is not a number throws as the factories do.
 */
public class LevelDataProvider implements Provider<LevelData>
{
	private final Context context;
	private final int levelId;
	private final TexturedQuadFactory tiles;
	private final ItemPickupFactory pickups;
	private final Provider<ShootableLine> walls;
	private final Provider<Barricade> barricades;
	private final Provider<DestructibleBarricade> destructibles;
	private final Provider<MenuTrigger> shops;
	private final ILevelTracer tracer;
	private final PathFinder pathFinder;

	@Inject
	public LevelDataProvider(Context context, @Named("levelId") Integer levelId, TexturedQuadFactory tiles,
			ItemPickupFactory pickups, Provider<ShootableLine> walls, Provider<Barricade> barricades,
			Provider<DestructibleBarricade> destructibles, Provider<MenuTrigger> shops, ILevelTracer tracer,
			PathFinder pathFinder)
	{
		this.context = context;
		this.levelId = levelId;
		this.tiles = tiles;
		this.pickups = pickups;
		this.walls = walls;
		this.barricades = barricades;
		this.destructibles = destructibles;
		this.shops = shops;
		this.tracer = tracer;
		this.pathFinder = pathFinder;
	}

	@Override
	public LevelData get()
	{
		LevelData level = new LevelData();
		CutsceneFactory cutscene = new CutsceneFactory();
		List<ShootableLine> geometry = new ArrayList<ShootableLine>();
		List<Vector2> waypoints = new ArrayList<Vector2>();

		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(levelId))))
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();
				if (line.isEmpty())
				{
					continue;
				}
				List<String> fields = Arrays.asList(line.split("\\s*,\\s*"));
				readRecord(fields.get(0), fields.subList(1, fields.size()), level, cutscene, geometry, waypoints);
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}

		level.cutscene = cutscene.getCompoundObject();
		// The path finder joins its waypoints through the geometry, so the geometry goes in first.
		tracer.initialiseGeometry(geometry);
		pathFinder.initialise(waypoints);
		return level;
	}

	private void readRecord(String id, List<String> data, LevelData level, CutsceneFactory cutscene,
			List<ShootableLine> geometry, List<Vector2> waypoints)
	{
		LevelTile tile = tiles.deserialise(id, data);
		if (tile != null)
		{
			level.levelTiles.add(tile);
			return;
		}
		UpdateableGameObject pickup = pickups.deserialise(id, data);
		if (pickup != null)
		{
			level.updatables.add(pickup);
			return;
		}
		if (cutscene.compoundDeserialise(id, data))
		{
			return;
		}

		List<Float> f = Lists.apply(Lists.stringToFloat, data);
		if (id.equals("WALL"))
		{
			ShootableLine wall = walls.get();
			wall.initialise(new Vector2(f.get(0), f.get(1)), new Vector2(f.get(2), f.get(3)));
			geometry.add(wall);
		}
		else if (id.equals("BARRICADE"))
		{
			Barricade barricade = barricades.get();
			barricade.initialise(new Vector2(f.get(0), f.get(1)), new Vector2(f.get(2), f.get(3)), new Vector2(f.get(4), f.get(5)));
			level.barricades.add(barricade);
		}
		else if (id.equals("DESTRUCTIBLE_BARRICADE"))
		{
			DestructibleBarricade barricade = destructibles.get();
			barricade.initialise(new Vector2(f.get(0), f.get(1)), new Vector2(f.get(2), f.get(3)), new Vector2(f.get(4), f.get(5)),
					f.get(6).intValue());
			level.updatables.add(barricade);
		}
		else if (id.equals("SHOP"))
		{
			MenuTrigger shop = shops.get();
			shop.initialise(new Vector2(f.get(0), f.get(1)), f.get(2).intValue());
			level.updatables.add(shop);
		}
		else if (id.equals("SPAWN"))
		{
			level.spawnPoints.add(new Vector2(f.get(0), f.get(1)));
		}
		else if (id.equals("WAYPOINT"))
		{
			waypoints.add(new Vector2(f.get(0), f.get(1)));
		}
		else
		{
			throw new IllegalArgumentException("Unknown level record: " + id);
		}
	}
}
