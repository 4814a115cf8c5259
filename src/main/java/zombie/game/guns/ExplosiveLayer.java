/*
 * Plants a mine at the player's feet. An A press starts a down-and-up crouch and takes item
 * control. When the animation finishes, its callback takes a mine from a pool of 40, places and
 * schedules it, and gives control back. It then spends a round, removing the item from the
 * inventory at zero.
 */
package zombie.game.guns;

import com.google.inject.Inject;

import common.sound.SoundManager;

import laststand.main.R;

import zombie.game.BaseExpendableWeapon;
import zombie.game.Mine;
import zombie.renderer.AnimationLibraryManager;
import zombie.renderer.PlayOnceAnimationSequence;
import zombie.renderer.TextureLibrary;
import zombie.world.AutoPool;
import zombie.world.IDependencyManager;

public class ExplosiveLayer extends BaseExpendableWeapon {

	private static final int UNDEPLOYED = 0;
	private static final int DEPLOYING = 1;

	private int state = UNDEPLOYED;
	private final IDependencyManager deppy;
	private final SoundManager soundManager;
	private final AutoPool<Mine> mines;
	private final TextureLibrary.Texture mineIcon;
	private final PlayOnceAnimationSequence crouch;
	/**
	 * Inside the anonymous Runnable, plain this would be the Runnable, so the outer instance is
	 * kept here for removeItem.
	 */
	private ExplosiveLayer THIS = this;

	@Inject
	public ExplosiveLayer(IDependencyManager deppy, AutoPool.AutoPoolFactory<Mine> mineFactory){

		this.deppy = deppy;
		this.mines = mineFactory.getPool(40);
		this.soundManager = deppy.getSoundManager();
		this.mineIcon = deppy.textureLibrary().allocateTexture(R.drawable.texture_mine_hud);

		AnimationLibraryManager.AnimationSequence sequence = deppy.animationLibrary().getSequence("soldier_crouch");
		sequence = sequence.extend(sequence.reverse());
		// onPlanted is non-null here since field initialisers run before the constructor body.
		this.crouch = new PlayOnceAnimationSequence(sequence, onPlanted);
	}

	private final Runnable onPlanted = new Runnable() {
		@Override
		public void run() {
			// An IllegalStateException from any step is swallowed, and the steps after it are
			// skipped.
			try {
				Mine mine = mines.take();
				mine.init(player.getLocationByRef(), player);
				deppy.objectManager().scheduleAdd(mine);
				player.relinquishItemControl();
				player.getInventory().setItemSelectEnabled(true);
				state = UNDEPLOYED;
				ammunition--;

				if (ammunition <= 0) {
					player.getInventory().removeItem(THIS);
				}
			}
			catch (IllegalStateException ignored){	}
		}
	};

	@Override
	public void update(float tickDelta) {
		player.HUD.setHUDItemImage(mineIcon);
		player.HUD.setItemImageVisible(true);
		player.HUD.setAVisible(true);
		player.HUD.setBVisible(false);

		// Only UNDEPLOYED reacts to input; while DEPLOYING, only the crouch callback moves the
		// state back.
		switch (state){
			case UNDEPLOYED:
				if (controls.aPresses() > 0){
					state = DEPLOYING;
					this.playerRenderable.playSequence(crouch);
					this.soundManager.playSound(soundManager.BAG_OPEN);
					player.takeItemControl();
					this.player.getInventory().setItemSelectEnabled(false);
				}
				break;
		}
	}

	@Override
	public int getShopImage() {
		return R.drawable.mine;
	}

	@Override
	public String getName() {
		return "Anti-tank mine";
	}

	@Override
	public String getDescription() {
		return "The definition of overkill, your average zombie is too light to trigger these. Moderate damage will " +
				"set them off, and detonations can be changed";
	}

	@Override
	public int getCurrentCost() {
		return 800;
	}

	@Override
	public boolean locked() {
		return false;
	}

	@Override
	protected int getNumberOfRoundsAtPurchase() {
		// Each purchase provides a single mine.
		return 1;
	}
}
