/*
 * Sets up an automatic RIFLE-type gun on GunWithAmmo. It is a cheaper and slower alternative to
 * MP5 and returns only fixed values for the parent's logic. The constructor forwards its injected
 * services unchanged.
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

public class UMP45 extends GunWithAmmo {
    @Inject
    public UMP45(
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
        return R.drawable.ump;
    }

    @Override
    public String getName() {
        return "UMP 45";
    }

    @Override
    public String getDescription() {
        return "The type 45 offers a meagre rate of fire, but it is cheaper than the MP5.";
    }

    @Override
    public boolean locked() {
        // Reports false, while MP5 reports true.
        return false;
    }

    @Override
    protected int getPurchaseCost() {
        // Purchase cost 2500 against MP5's 3000.
        return 2500;
    }

    @Override
    protected int getAmmoCost() {
        // Ammo cost 250 against MP5's 300.
        return 250;
    }

    @Override
    protected int getHUDIconId() {
        return R.drawable.texture_ump;
    }

    @Override
    protected int getFiringSound() {
        return R.raw.sound_ump;
    }

    @Override
    protected int getAmmoRounds() {
        // 100 rounds against MP5's 150.
        return 100;
    }

    @Override
    protected int getDamage() {
        return 1;
    }

    @Override
    protected float getDelayBetweenShots() {
        // A delay of 0.13 against MP5's 0.075, so it fires a little over half as often.
        return 0.13f;
    }

    @Override
    protected boolean automatic() {
        // Automatic like MP5, so the 0.13 delay sets its sustained fire rate.
        return true;
    }

    @Override
    protected WeaponType getType() {
        return WeaponType.RIFLE;
    }
}
