/*
 * A textured quad drawn between two points. setEndPoints makes it 2 wide and as long as the
 * truncated distance, rotates it to the segment's azimuth and shifts it half that length along the
 * rotated y axis.
 */
package zombie.renderer;

import zombie.maths.Vector2;

public class LaserBeam extends TexturedQuad {

	private final Vector2 vec = new Vector2();
	private int length;



	public LaserBeam(TextureLibrary.Texture texture) {
		super(texture, new Vector2(), 1, 1);
	}

	public void Initialise(int texture) {

	}

	public void setEndPoints(Vector2 start, Vector2 end) {
		vec.initialise(end).Subtract(start);
		length = (int) vec.Length();
		this.setSize(2, length);
		this.azimuth = vec.azimuth();
		this.hackY = length/2;
		this.location.initialise(start);
	}
}
