/*
 * Declares the game-object registry: an initial load, adds and removals that are scheduled rather
 * than immediate, counts and type lookups, and a state comparison.
 */
package zombie.world;

import java.util.List;

import zombie.game.Updateable;
import zombie.game.UpdateableGameObject;

public interface IObjectManager extends Updateable{
	public void Initialise(List<UpdateableGameObject> objects);
	public void scheduleAdd(UpdateableGameObject o);
	public void scheduleRemove(UpdateableGameObject o);
	public int count();
	public int instanceCount(Class<?> type);
	public List<UpdateableGameObject> objectsOfType(Class<?> type);
	public boolean testEquals(IObjectManager objectManager);
}
