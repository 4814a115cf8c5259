package zombie.renderer;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import zombie.game.Renderable;

public class Quad implements Renderable
{
	public Quad(float width, float height)
	{
		// SKELETON
	}

	// Draws the shared unit quad scaled to this size, centred on the current origin.
	@Override
	public void draw(GL10 gl)
	{
		// SKELETON
	}

	public void setSize(float width, float height)
	{
		// SKELETON
	}

	// Shared vertices: 4 corners of 3 floats, in TexturedQuad's texture-coordinate order.
	public static FloatBuffer vertexBuffer()
	{
		// SKELETON
		return null;
	}
}
