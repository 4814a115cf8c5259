/*
 * Binds this mode's level resource id, spawn strategy and map texture name, which are supplied
 * wherever the levelId, SpawnStrategy and mapTexture keys are injected.
 */
package zombie.common;

import com.google.inject.Binder;
import com.google.inject.name.Names;

import laststand.main.R;

import zombie.world.ClosestInvisibleSpawnStrategy;
import zombie.world.SpawnStrategy;

public class GauntletModule implements com.google.inject.Module {

	@Override
	public void configure(Binder binder) {
		binder.bind(Integer.class).annotatedWith(Names.named("levelId")).toInstance(R.raw.level2);
		binder.bind(SpawnStrategy.class).to(ClosestInvisibleSpawnStrategy.class);
		binder.bind(String.class).annotatedWith(Names.named("mapTexture")).toInstance("gtlet");
	}
}
