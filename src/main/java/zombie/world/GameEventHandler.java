package zombie.world;

// Callable from any thread.
public interface GameEventHandler
{
	void stop();

	void pause();

	void resume();
}
