/*
 * Supplies random UUID nonces; MultiplayerLobby gives one generator to SessionStarter.
 */
package common.net;

import java.util.UUID;

public class NonceGenerator
{
	public UUID getNonce()
	{
		return UUID.randomUUID();
	}
}
