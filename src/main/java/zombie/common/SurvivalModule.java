/*
 * Guice bindings for survival: the level resource, a spawn strategy and the map texture name, each
 * injected under these names.
 */
package zombie.common;

import com.google.inject.Binder;
import com.google.inject.Module;
import com.google.inject.name.Names;

import laststand.main.R;

import zombie.world.RandomInvisibleSpawnStrategy;
import zombie.world.SpawnStrategy;

public class SurvivalModule implements Module
{
	@Override
	public void configure(Binder binder)
	{
		binder.bind(Integer.class).annotatedWith(Names.named("levelId")).toInstance(R.raw.level);
		// Any injected SpawnStrategy becomes a RandomInvisibleSpawnStrategy.
		binder.bind(SpawnStrategy.class).to(RandomInvisibleSpawnStrategy.class);
		binder.bind(String.class).annotatedWith(Names.named("mapTexture")).toInstance("highlevel");
	}
}
