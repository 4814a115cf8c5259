package zombie.world;

import common.lib.Processable;

public interface PooledObject<T>
{
	// The object hands itself to callback when it is released.
	void setReleaseCallback(Processable<T> callback);
}
