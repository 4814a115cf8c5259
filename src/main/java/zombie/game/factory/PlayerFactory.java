/*
 * Creates the game's players once, on first request, and keeps them in the injector's single
 * instance. Each player is initialised with its index and the controller at the same index, and
 * the local player is picked from that array by an injected id.
 */
package zombie.game.factory;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.google.inject.name.Named;

import common.control.Controllers;

import java.util.ArrayList;
import java.util.List;

import zombie.game.Player;
import zombie.lib.Lists;

@Singleton
public class PlayerFactory {

	private final int localPlayerId;
	private Player[] players;
	private final Provider<Player> playerGen;
	private final int numPlayers;
	private final Controllers controllers;

	@Inject
	public PlayerFactory(Provider<Player> playerGen, @Named("numPlayers") Integer numPlayers, Controllers controllers, @Named("localPlayerId") Integer localPlayerId){
		this.playerGen = playerGen;
		this.numPlayers = numPlayers;
		this.controllers = controllers;
		this.localPlayerId = localPlayerId;
	}

	public Player[] getPlayers(){

		// The array is built on the first call only, so every later call returns the same players.
		if (players == null){

			List<Player> temp = new ArrayList<>();

			for (int t = 0 ; t < numPlayers ; t++){

				Player player = playerGen.get();
				player.initialise(t, controllers.get(t));

				temp.add(player);
			}

			players = Lists.of(temp.toArray(new Player[0])).toArray(new Player[0]);
		}

		return players;
	}

	public Player getLocalPlayer() {
		// localPlayerId must lie in 0..numPlayers-1, otherwise the array lookup throws.
		return getPlayers()[localPlayerId];
	}
}
