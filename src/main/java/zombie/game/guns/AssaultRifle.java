/*
 * Configures the ammo-using gun base for the assault rifle. It supplies the shop image, name, text
 * and price, the HUD icon and firing sound, and its combat figures: 175 rounds at 4 damage each,
 * ammo bought at 500 and the rifle at 14000. All behaviour comes from GunWithAmmo; this class only
 * supplies values.
 */
package zombie.game.guns;

import com.google.inject.Inject;

import common.sound.SoundManager;

import laststand.main.R;

import zombie.common.WeaponType;
import zombie.game.GunWithAmmo;
import zombie.maths.MathsLibrary;
import zombie.renderer.AnimationLibraryManager;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.world.ILevelTracer;

public class AssaultRifle extends GunWithAmmo {

	@Inject
	public AssaultRifle(ILevelTracer levelTracer,
						IRenderer renderer,
						MathsLibrary mathsLib,
						TextureLibrary texLib,
						SoundManager soundManager,
						AnimationLibraryManager animationLibrary) {

		super(levelTracer, renderer, mathsLib, texLib, soundManager, animationLibrary);
	}

	@Override
	public int getShopImage() {
		return R.drawable.assault_rifle;
	}

	@Override
	public String getName() {
		return "Assault Rifle";
	}

	@Override
	public String getDescription() {
		return "The Assault Rifle can dismember the hungriest of tedious talkers in a Microfortnight.";
	}

	@Override
	public boolean locked() {
		return true;
	}

	@Override
	protected int getPurchaseCost() {
		return 14000;
	}

	@Override
	protected int getAmmoCost() {
		return 500;
	}

	@Override
	protected int getHUDIconId() {
		return R.drawable.texture_assault_rifle;
	}

	@Override
	protected int getFiringSound() {
		return R.raw.sound_assault_rifle;
	}

	@Override
	protected int getAmmoRounds() {
		return 175;
	}

	@Override
	protected int getDamage() {
		return 4;
	}

	@Override
	protected float getDelayBetweenShots() {
		// With automatic fire and 0.1 between shots, holding the trigger fires up to ten rounds
		// per unit of the base class's timer. A full load of 175 empties in about 17.5 units.
		return 0.1f;
	}

	@Override
	protected boolean automatic() {
		return true;
	}

	@Override
	protected WeaponType getType() {
		return WeaponType.RIFLE;
	}
}
