package zombie.common;

import com.google.inject.Binder;
import com.google.inject.Module;

public class SurvivalModule implements Module
{
	@Override
	public void configure(Binder binder)
	{
		// SKELETON
	}
}
