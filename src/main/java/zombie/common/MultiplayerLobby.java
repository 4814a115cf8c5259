package zombie.common;

import android.app.Activity;

// Co-op lobby: must set menu.GAME_MODULE before starting runner.
public class MultiplayerLobby extends Activity
{
	// SKELETON
}
