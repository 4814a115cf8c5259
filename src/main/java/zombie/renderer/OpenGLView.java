/*
 * Contract for a drawable view that reports its size and exposes a queue of Float messages.
 */
package zombie.renderer;

import java.util.concurrent.ArrayBlockingQueue;

public interface OpenGLView {
	public void draw();
	public ArrayBlockingQueue<Float> getMessageQueue();
	public int getWidth();
	public int getHeight();
}
