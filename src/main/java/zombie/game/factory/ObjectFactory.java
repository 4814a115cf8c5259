package zombie.game.factory;

import java.util.List;

public interface ObjectFactory<T>
{
	// One object from one record, or null if id is not recognised.
	T deserialise(String id, List<String> data);

	// Feeds a record into the compound object; false if id is not recognised.
	boolean compoundDeserialise(String id, List<String> data);

	T getCompoundObject();
}
