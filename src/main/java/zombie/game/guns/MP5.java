/*
 * Sets up an automatic gun of type RIFLE on GunWithAmmo. It only supplies fixed values through
 * overrides, so shooting, ammunition and timing come from the parent. The constructor forwards its
 * injected services without change.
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

public class MP5 extends GunWithAmmo {
    @Inject
    public MP5(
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
        return R.drawable.machinegun;
    }

    @Override
    public String getName() {
        return "MP5 Navy";
    }

    @Override
    public String getDescription() {
        return "An effective shredder of the dearly departed, the MP5 can pacify anything up to a peckish Baker's dozen.";
    }

    @Override
    public boolean locked() {
        // Reports true, like Magnum and RPG, while M1911 and UMP45 report false.
        return true;
    }

    @Override
    protected int getPurchaseCost() {
        // Purchase cost 3000 against UMP45's 2500; its description makes the same contrast.
        return 3000;
    }

    @Override
    protected int getAmmoCost() {
        return 300;
    }

    @Override
    protected int getHUDIconId() {
        return R.drawable.texture_machsmall;
    }

    @Override
    protected int getFiringSound() {
        return R.raw.sound_mp5;
    }

    @Override
    protected int getAmmoRounds() {
        // 150 rounds, twice M1911's 75 and more than UMP45's 100.
        return 150;
    }

    @Override
    protected int getDamage() {
        return 1;
    }

    @Override
    protected float getDelayBetweenShots() {
        // A delay of 0.075 is half M1911's 0.15 and shorter than UMP45's 0.13.
        return 0.075f;
    }

    @Override
    protected boolean automatic() {
        return true;
    }

    @Override
    protected WeaponType getType() {
        // Classed as RIFLE, the same WeaponType as Shotgun, Springfield and UMP45.
        return WeaponType.RIFLE;
    }
}
