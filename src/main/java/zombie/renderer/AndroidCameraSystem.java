/*
 * Wires the local player at construction: attaches the injected HUD, makes the player the owner of
 * its inventory and points the renderer's camera at the player's location, so setup has nothing
 * left to do.
 */
package zombie.renderer;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import zombie.game.HUD;
import zombie.game.Player;
import zombie.game.factory.PlayerFactory;

public class AndroidCameraSystem implements CameraSystem {

	@Inject
	public AndroidCameraSystem(IRenderer renderer,
	                           PlayerFactory playerFactory,
	                           @Named("localPlayerId") Integer playerId,
	                           @Named("localHUD") HUD localHud) {
		Player localPlayer = playerFactory.getPlayers()[playerId];
		localPlayer.HUD = localHud;
	    localPlayer.getInventory().setOwner(localPlayer);
		renderer.setCameraLocation(localPlayer.getLocationByRef());
	}

	@Override
	public void setup() {}
}
