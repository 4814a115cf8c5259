/*
 * Sets up a semi-automatic pistol on top of GunWithAmmo. It only supplies fixed values through
 * overrides, so firing and ammunition behaviour come from the parent. The constructor passes its
 * injected services straight to the parent.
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

public class M1911 extends GunWithAmmo {
    @Inject
    public M1911(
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
        return R.drawable.pistol;
    }

    @Override
    public String getName() {
        return "M1911";
    }

    @Override
    public String getDescription() {
        return "The 1911 can pick off the more casual of incorporeal beings. It has a high rate of fire but limited stopping power.";
    }

    @Override
    public boolean locked() {
        // Reports false, like Shotgun, Springfield and UMP45, while MP5, Magnum, RPG and
        // HandGrenadeThrower return true.
        return false;
    }

    @Override
    protected int getAmmoCost() {
        // Ammo cost 100 pairs with 75 rounds, against MP5's 300 for 150.
        return 100;
    }

    @Override
    protected int getAmmoRounds() {
        return 75;
    }

    @Override
    protected int getHUDIconId() {
        return R.drawable.texture_pistol_small;
    }

    @Override
    protected int getFiringSound() {
        return R.raw.sound_handgun;
    }

    @Override
    protected boolean automatic() {
        // Because it is not automatic, the 0.15 delay below limits each separate shot.
        return false;
    }

    @Override
    protected WeaponType getType() {
        return WeaponType.PISTOL;
    }

    @Override
    protected int getDamage() {
        // Damage 1, the same as MP5, UMP45 and each Shotgun pellet.
        return 1;
    }

    @Override
    protected float getDelayBetweenShots() {
        // A delay of 0.15 against Magnum's 0.9 gives six times the fire rate.
        return 0.15f;
    }

    @Override
    protected int getPurchaseCost() {
        return 400;
    }
}
