/*
 * Lets the player plant a claymore in two steps. The first A press plays a crouch and fixes the
 * mine's base at the player's position. The player then walks away while a flashing laser traces
 * from the base toward them, and a second crouch lays the mine with its tripwire ending where the
 * laser stopped. The state field and the crouch animation's completion callback drive the
 * sequence, and a pool of 50 claymores supplies the placed objects.
 */
package zombie.game.guns;

import com.google.inject.Inject;

import common.sound.SoundManager;

import laststand.main.R;

import zombie.game.BaseExpendableWeapon;
import zombie.game.Claymore;
import zombie.maths.Line;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.AnimationLibraryManager;
import zombie.renderer.LaserBeam;
import zombie.renderer.PlayOnceAnimationSequence;
import zombie.renderer.TextureLibrary;
import zombie.renderer.TexturedQuad;
import zombie.world.AutoPool;
import zombie.world.IDependencyManager;
import zombie.world.ILevelTracer;

public class ClaymoreLayer extends BaseExpendableWeapon {

	/**
	 * UNDEPLOYED waits for A, AWAITING_LAY waits for the first crouch to finish, and DEPLOYING
	 * tracks the walk-away until the second crouch ends.
	 */
	private static final int UNDEPLOYED = 0;
	private static final int DEPLOYING = 1;
	private static final int AWAITING_LAY = 2;

	private float tickTimer;
	private boolean flashOn;

	private static final int MAX_DEPLOY_DISTANCE_SQUARED = 70 * 70;

	private int state = UNDEPLOYED;
	private final Vector2 deploymentPoint = new Vector2();
	private final Vector2 laserBeamEndpoint = new Vector2();

	private final MathsLibrary mathsLib;
	private final IDependencyManager deppy;
	private final LaserBeam laserBeam;
	private final SoundManager soundManager;
	private final AutoPool<Claymore> claymores;
	private final TexturedQuad renderable;
	private final TextureLibrary.Texture claymoreIcon;
	/**
	 * Stops the second crouch from restarting on each DEPLOYING tick while it is already playing.
	 */
	private boolean secondCrouchStarted = false;
	private final PlayOnceAnimationSequence crouch;

	@Inject
	public ClaymoreLayer(IDependencyManager deppy, AutoPool.AutoPoolFactory<Claymore> claymoreFactory){

		this.mathsLib = deppy.mathsLib();
		this.deppy = deppy;
		this.laserBeam = new LaserBeam(deppy.textureLibrary().allocateTexture(R.drawable.texture_red));
		this.soundManager = deppy.getSoundManager();
		this.claymores = claymoreFactory.getPool(50);

		this.renderable = new TexturedQuad(deppy.textureLibrary().allocateTexture(R.drawable.texture_deployed_claymore), new Vector2(), 20f, 10f);
		this.claymoreIcon = deppy.textureLibrary().allocateTexture(R.drawable.texture_claymores_small);


		AnimationLibraryManager.AnimationSequence sequence = deppy.animationLibrary().getSequence("soldier_crouch");
		// The crouch followed by its reverse, so the soldier goes down and back up before
		// onPlanted fires.
		sequence = sequence.extend(sequence.reverse());
		// onPlanted is already set here because instance field initialisers run before the
		// constructor body, whatever their position in the class.
		this.crouch = new PlayOnceAnimationSequence(sequence, onPlanted);
	}

	@Override
	public void update(float tickDelta) {
		player.HUD.setHUDItemImage(claymoreIcon);
		player.HUD.setItemImageVisible(true);
		player.HUD.setAVisible(true);
		player.HUD.setBVisible(false);

		// AWAITING_LAY has no case: nothing happens until the crouch callback moves the state on.
		switch (state){
			case UNDEPLOYED:
				if (controls.aPresses() > 0){
					state = AWAITING_LAY;
					this.playerRenderable.playSequence(crouch);
					this.soundManager.playSound(soundManager.BAG_OPEN);
					player.takeItemControl();
					this.player.getInventory().setItemSelectEnabled(false);
				}
				break;
			case DEPLOYING:
				handleDeploying(tickDelta);
				break;
		}
	}

	private final Runnable onPlanted = new Runnable() {
		@Override
		public void run() {
			// The same callback ends both crouches, and the state tells which one finished.
			if (state == AWAITING_LAY){
				handleDeploy();
				tickTimer = 0;
			}
			else {
				handleLayEndpoint();
				secondCrouchStarted = false;
			}
		}
	};

	private void handleDeploy() {
		this.deploymentPoint.initialise(player.getLocationByRef());
		this.renderable.location.initialise(player.getLocationByRef());
		state = DEPLOYING;
		// Control returns so the player can walk away while the laser is laid out.
		player.relinquishItemControl();
	}

	private void handleDeploying(float tickDelta) {

		boolean doDeploy = false;

		Vector2 tempVec = mathsLib.tempVec(player.getLocationByRef()).Subtract(deploymentPoint);
		float distanceSquared = tempVec.lengthSquared();

		// The ray runs from the base to the player. Hitting a Line ends the walk-away, and the hit
		// point, or else the player's position, becomes the laser's end.
		ILevelTracer.HitQuery query = deppy.rayTracer().shootRay(deploymentPoint, player.getLocationByRef(), ILevelTracer.NEUTRAL | ILevelTracer.FRIEND);

		if (query != null){

			if (query.objectHit instanceof Line){
				doDeploy = true;
			}

			this.laserBeamEndpoint.initialise(query.pt.intersectPoint);
		}
		else {
			this.laserBeamEndpoint.initialise(player.getLocationByRef());
		}

		this.laserBeam.setEndPoints(deploymentPoint, laserBeamEndpoint);

		this.tickTimer += tickDelta;

		// The beep interval shrinks with distance: 0.65 at the base, 0.35 at 35 units and 0.05 at
		// the 70-unit limit. Each beep toggles the laser's flash.
		if (tickTimer > (0.65f - (Math.sqrt(distanceSquared) / Math.sqrt(MAX_DEPLOY_DISTANCE_SQUARED)) * 0.6f)){
			this.soundManager.playSound(soundManager.SMALL_BEEP, 0.15f);
			this.tickTimer = 0;
			this.flashOn = !flashOn;
		}

		if (flashOn){
			deppy.renderer().addForHighestZDraw(laserBeam);
		}

		renderable.azimuth = tempVec.azimuth();
		deppy.renderer().addForHighestZDraw(renderable);

		// A Line hit, an A press or moving past 70 units away each end the walk-away.
		if (doDeploy || (controls.aPresses() > 0) || distanceSquared > MAX_DEPLOY_DISTANCE_SQUARED){

			doDeploy = true;
		}

		if (doDeploy && !this.secondCrouchStarted){
			this.player.takeItemControl();
			this.soundManager.playSound(soundManager.BAG_OPEN);
			this.playerRenderable.playSequence(crouch);
			this.secondCrouchStarted = true;
		}
	}

	private void handleLayEndpoint() {
		Claymore claymore = claymores.take();

		// The tripwire end is pushed 10 units further along the player's facing.
		Vector2 endpointOffset = mathsLib.scaleVec(player.getDirectionByRef(), 10f);

		claymore.init(deploymentPoint, laserBeamEndpoint.Add(endpointOffset), player);

		deppy.objectManager().scheduleAdd(claymore);
		state = UNDEPLOYED;

		ammunition--;
		player.relinquishItemControl();
		player.getInventory().setItemSelectEnabled(true);

		if (ammunition <= 0){
			this.player.getInventory().removeItem(this);
		}
	}

	@Override
	public int getShopImage() {
		return R.drawable.claymores;
	}

	@Override
	public String getName() {
		return "Claymore Mines";
	}

	@Override
	public String getDescription() {
		return "The claymore is an effective anti-undead device. Complete with live/undead detecting laser, only " + "the deceased need fear its blast.";
	}

	@Override
	public int getCurrentCost() {
		return 1000;
	}

	@Override
	public boolean locked() {
		return false;
	}

	@Override
	protected int getNumberOfRoundsAtPurchase() {
		return 3;
	}
}
