/*
 * Makes an automatic version of Shotgun. It keeps the parent's 16-pellet spread shot, damage and
 * rounds, and overrides the fire mode, shot delay, costs, art, name and description.
 */
package zombie.game.guns;

import com.google.inject.Inject;

import common.sound.SoundManager;

import laststand.main.R;

import zombie.maths.MathsLibrary;
import zombie.renderer.AnimationLibraryManager;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.world.ILevelTracer;

public class JackHammer extends Shotgun {
    @Inject
    public JackHammer(
            ILevelTracer levelTracer,
            IRenderer renderer,
            MathsLibrary mathsLib,
            TextureLibrary texLib,
            SoundManager soundManager,
            AnimationLibraryManager animationLibrary) {

        super(levelTracer, renderer, mathsLib, texLib, soundManager, animationLibrary);
    }

    @Override
    protected boolean automatic() {
        // With automatic set and a delay of 0.33 instead of Shotgun's 1.0, shots come about three
        // times as often.
        return true;
    }

    @Override
    protected float getDelayBetweenShots() {
        return 0.33f;
    }

    @Override
    protected int getAmmoCost() {
        return 1000;
    }

    @Override
    public String getDescription() {
        return "If this won't stop them, nothing will.";
    }

    @Override
    protected int getHUDIconId() {
        return R.drawable.texture_jackhammer;
    }

    @Override
    public String getName() {
        return "Jackhammer";
    }

    @Override
    public int getShopImage() {
        return R.drawable.jackhammer;
    }

    @Override
    protected int getPurchaseCost() {
        // Costs 18000, six times the 3000 of the Shotgun it extends.
        return 18000;
    }
}
