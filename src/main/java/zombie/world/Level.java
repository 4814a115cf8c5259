/*
 * Game object that holds exactly one LevelTile and forwards each phased update to it. A list with
 * any other number of tiles makes the constructor throw RuntimeException.
 */
package zombie.world;

import java.util.List;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.maths.Vector2;

public class Level extends UpdateableGameObject {
	
	private LevelTile level;
	
	public Level(final List<LevelTile> levelRenderables){
		super(new Vector2(),null);
		if(levelRenderables.size() != 1)
			throw new RuntimeException();
		level = levelRenderables.get(0);
		commitUpdatables();
	}

	@Override
	public void update(final PhasedUpdatable.PHASE phase, final float tickDelta) {
		level.update(phase,tickDelta);
	}
}
