/*
 * Holds the injected Core and does nothing else with it.
 */
package zombie.game;

import com.google.inject.Inject;

public class GameController {

	private Core core;
	
	@Inject
	public GameController(Core core) {
		this.core = core;
	}
}
