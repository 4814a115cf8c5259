/*
 * Draws an integer on the HUD as a prefix image followed by one quad per decimal digit, placed
 * relative to a fixed origin. draw splits the count with convertCount, steps left one digit width
 * per digit to place the prefix, then walks right drawing each digit. One TexturedQuad is reused
 * for every glyph, with its texture, size and location reset before each draw.
 */
package zombie.game;

import javax.microedition.khronos.opengles.GL10;

import zombie.maths.Vector2;
import zombie.renderer.TextureLibrary;
import zombie.renderer.TextureLibrary.Texture;
import zombie.renderer.TexturedQuad;

public class HUDCounter implements Renderable {

	private int count;
	
	private final Texture[] textures = new Texture[10];
	/**
	 * Scratch buffer for convertCount; 20 bytes is more than the ten digits an int can have.
	 */
	public final byte[] digits = new byte[20];
	private final Vector2 tempOrigin = new Vector2(), tempOffset = new Vector2();
	private final Vector2 origin;
	private final float digitHeight, digitWidth;
	private final TexturedQuad quad;
	private final Texture prefix;
	private boolean hackAR;
	private final Vector2 widthVec;
	
	public HUDCounter(TextureLibrary textureLibrary, float aspectRatio, Vector2 origin, float digitHeight, Texture prefix, boolean hackAR) {
		this.origin = new Vector2(origin);
		this.digitHeight = digitHeight;
		// Width is half the height, divided by the aspect ratio; a height of 0.1 at ratio 1.5
		// gives a width of about 0.033.
		this.digitWidth = digitHeight * 0.5f / aspectRatio;
		loadTextures(textureLibrary);
		this.quad = new TexturedQuad(textures[0], new Vector2(origin), digitWidth, digitHeight);
		this.prefix = prefix;
		this.hackAR = hackAR;
		widthVec = new Vector2(digitWidth, 0);
	}
	
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	// Returns number of digits
	public static int convertCount(int count, byte[] digits) {
		int numDigits;
		if (count == 0)
			numDigits = 1;
		else
			numDigits = (int) (1 + Math.log10(count));
		// Fills digits most significant first: for 507, numDigits is (int)(1 + 2.705) = 3, and the
		// loop writes 7, 0 and 5 into indices 2, 1 and 0.
		int t = numDigits - 1;
		for (int i = 0; i < numDigits; ++i) {
			digits[t--] = (byte) (count%10);
			count /= 10;
		}
		return numDigits;
	}

	@Override
	public void draw(GL10 gl) {
		int numDigits = convertCount(count, digits);
		// The prefix starts numDigits widths left of origin, so in the normal layout the last
		// digit lands exactly at origin; for three digits the prefix sits three widths to the
		// left.
		tempOffset.initialise(widthVec).MultiplyBy(numDigits);
		tempOrigin.initialise(origin).Subtract(tempOffset);
		quad.setTexture(prefix);
		// With hackAR the prefix is drawn at double width and the cursor advances two widths, so
		// every digit sits one width further right than in the normal layout.
		if (hackAR)
			quad.setSize(digitWidth*2, digitHeight);
		quad.location.initialise(tempOrigin);
		gl.glPushMatrix();
		quad.draw(gl);
		gl.glPopMatrix();
		if (hackAR) {
			tempOrigin.Add(digitWidth*2, 0);
			quad.setSize(digitWidth, digitHeight);
		}
		else
			tempOrigin.Add(widthVec);
		for (int i = 0; i < numDigits; ++i) {
			quad.setTexture(textures[digits[i]]);
			quad.location.initialise(tempOrigin);
			gl.glPushMatrix();
			quad.draw(gl);
			gl.glPopMatrix();
			tempOrigin.Add(widthVec);
		}
	}
	
	private void loadTextures(TextureLibrary library) {
		textures[0] = library.allocateTexture(laststand.main.R.drawable.texture_number_0000);
		textures[1] = library.allocateTexture(laststand.main.R.drawable.texture_number_0001);
		textures[2] = library.allocateTexture(laststand.main.R.drawable.texture_number_0002);
		textures[3] = library.allocateTexture(laststand.main.R.drawable.texture_number_0003);
		textures[4] = library.allocateTexture(laststand.main.R.drawable.texture_number_0004);
		textures[5] = library.allocateTexture(laststand.main.R.drawable.texture_number_0005);
		textures[6] = library.allocateTexture(laststand.main.R.drawable.texture_number_0006);
		textures[7] = library.allocateTexture(laststand.main.R.drawable.texture_number_0007);
		textures[8] = library.allocateTexture(laststand.main.R.drawable.texture_number_0008);
		textures[9] = library.allocateTexture(laststand.main.R.drawable.texture_number_0009);
	}
	
}
