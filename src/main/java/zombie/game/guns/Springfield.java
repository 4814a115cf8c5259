/*
 * Sets up a slow, single-shot rifle on GunWithAmmo. It only returns fixed values that the parent's
 * shooting and ammunition logic reads, and the constructor forwards its injected services without
 * change.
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

public class Springfield extends GunWithAmmo {
    @Inject
    public Springfield(
            ILevelTracer levelTracer,
            IRenderer renderer,
            MathsLibrary mathsLib,
            TextureLibrary texLib,
            SoundManager soundManager,
            AnimationLibraryManager animationLibrary) {

        super(levelTracer, renderer, mathsLib, texLib, soundManager, animationLibrary);
    }

    @Override
    public int getShopImage() {
        return R.drawable.garand;
    }

    @Override
    public String getName() {
        return "Springfield rifle";
    }

    @Override
    public String getDescription() {
        return "The springfield packs a punch, but it's bolt action limits its rate of fire. You'd best pick them off before they clear the barricades.";
    }

    @Override
    public boolean locked() {
        // Reports false, like M1911, Shotgun and UMP45.
        return false;
    }

    @Override
    protected int getAmmoCost() {
        // Ammo cost 100 for 25 rounds, the same cost M1911 asks for 75 rounds.
        return 100;
    }

    @Override
    protected int getHUDIconId() {
        return R.drawable.texture_garand;
    }

    @Override
    protected int getFiringSound() {
        return R.raw.sound_garand;
    }

    @Override
    protected int getAmmoRounds() {
        return 25;
    }

    @Override
    protected int getDamage() {
        // Damage 6 sits between M1911's 1 and Magnum's 100.
        return 6;
    }

    @Override
    protected float getDelayBetweenShots() {
        // A delay of 1.1, slightly longer than Shotgun's 1.0 and shorter than Magnum's 0.9
        // doubled.
        return 1.1f;
    }

    @Override
    protected boolean automatic() {
        // Not automatic, so each shot needs its own trigger pull and waits out the 1.1 delay.
        return false;
    }

    @Override
    protected WeaponType getType() {
        return WeaponType.RIFLE;
    }

    @Override
    protected int getPurchaseCost() {
        // Purchase cost 400, the same as M1911.
        return 400;
    }
}
