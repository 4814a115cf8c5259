package zombie.renderer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import zombie.game.Renderable;

public class Quad implements Renderable
{
	private static final FloatBuffer mVertexBuffer;

	private float width;
	private float height;

	static
	{
		// Unit square centred on the origin, one corner per texture coordinate of TexturedQuad:
		// (0,1) gets the bottom left, (0,0) the top left, (1,0) the top right, (1,1) the bottom
		// right. The bitmap's first row is t = 0, so the image shows upright, and drawn as a fan
		// the corners run clockwise, the front face.
		float[] vertices = new float[]{
				-0.5f, -0.5f, 0,
				-0.5f, 0.5f, 0,
				0.5f, 0.5f, 0,
				0.5f, -0.5f, 0
		};
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		mVertexBuffer = vbb.asFloatBuffer();
		mVertexBuffer.put(vertices);
		((Buffer) mVertexBuffer).position(0);
	}

	public Quad(float width, float height)
	{
		setSize(width, height);
	}

	// Draws the shared unit quad scaled to this size, centred on the current origin.
	@Override
	public void draw(GL10 gl)
	{
		gl.glScalef(width, height, 1f);
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
	}

	public void setSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	// Shared vertices: 4 corners of 3 floats, in TexturedQuad's texture-coordinate order.
	public static FloatBuffer vertexBuffer()
	{
		return mVertexBuffer;
	}
}
