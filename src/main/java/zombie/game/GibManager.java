/*
 * Spawns pooled gibs at a point and fans them out around an incident direction. The pool holds 40
 * gibs. When take throws because none are free, the loop returns and the rest of that call's gibs
 * are never spawned.
 */
package zombie.game;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import laststand.main.R;

import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.TextureLibrary;
import zombie.world.AutoPool;
import zombie.world.IObjectManager;

@Singleton
public class GibManager {

	private int counter;
	private final IObjectManager objectManager;
	private final MathsLibrary mathsLib;
	private final AutoPool<Gib> gibs;
	private TextureLibrary.Texture[] gibTextures;
	
	@Inject
	public GibManager(IObjectManager objectManager, TextureLibrary texLib, MathsLibrary mathsLib, AutoPool.AutoPoolFactory<Gib> gibs) {
		this.objectManager = objectManager;
		this.mathsLib = mathsLib;
		this.gibs = gibs.getPool(40);
		// Textures cycle through this array using the counter, which is kept across calls, so of
		// every five gibs two are arms, two are legs and one is a head.
		gibTextures = new TextureLibrary.Texture[5];
		TextureLibrary.Texture arm = texLib.allocateTexture(R.drawable.texture_gib_0000);
		TextureLibrary.Texture head = texLib.allocateTexture(R.drawable.texture_gib_0001);
		TextureLibrary.Texture leg = texLib.allocateTexture(R.drawable.texture_gib_0002);
		gibTextures[0] = arm;
		gibTextures[1] = leg;
		gibTextures[2] = head;
		gibTextures[3] = arm;
		gibTextures[4] = leg;
	}
	
	public void spawnGibs(int numGibs, Vector2 location, Vector2 incidentVec) {
		for (int t = 0; t < numGibs; t++) {
			Gib gib;
			try {
				gib = gibs.take();
			} catch (IllegalStateException e) {
				return;
			}
			// Deflection is (random(1000) - 500) / 500, so a draw of 750 gives 0.5. The cross
			// vector is scaled by this value and added to the incident vector, then normalised and
			// given a speed of 50 plus random(150). Init runs before the next pass reuses tempA.
			float horizontalDeflection = (mathsLib.random(1000) - 500) / 500.0f;
			mathsLib.tempA.initialise(incidentVec);
			mathsLib.tempA.getCross(mathsLib.tempB);
			mathsLib.tempB.MultiplyBy(horizontalDeflection);
			mathsLib.tempA.Add(mathsLib.tempB);
			mathsLib.tempA.Normalise();
			mathsLib.tempA.MultiplyBy(50 + mathsLib.random(150));
			gib.Init(gibTextures[counter++%gibTextures.length], location, mathsLib.tempA, mathsLib.random(1000) + 500);
			objectManager.scheduleAdd(gib);
		}
	}
}
