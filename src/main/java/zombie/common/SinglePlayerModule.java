package zombie.common;

import com.google.inject.Binder;
import com.google.inject.Module;

public class SinglePlayerModule implements Module
{
	@Override
	public void configure(Binder binder)
	{
		// SKELETON
	}
}
