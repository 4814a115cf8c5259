/*
 * Hands frame timing from the renderer to the game loop. At each draw start it puts the seconds
 * since the previous frame on a one-slot queue, then blocks until draw signals that game
 * processing is done.
 */
package zombie.renderer;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.util.concurrent.ArrayBlockingQueue;

public class OpenGlViewImpl implements OpenGLView {

	private long lastFrameInstant = System.currentTimeMillis();

	/**
	 * With capacity 1, add throws IllegalStateException if the previous value was not taken before
	 * the next frame starts.
	 */
	public final ArrayBlockingQueue<Float> gameMessageQueue = new ArrayBlockingQueue<Float>(1);
	private final Object syncLock = new Object();
	public final Runnable onGameProcessingDone = new Runnable() {
		@Override
		public void run() {
			synchronized (syncLock) {
				syncLock.notify();
			}
		}
	};

	private final Runnable onStartFrame = new Runnable() {
		@Override
		public void run() {
			long currentTime = System.currentTimeMillis();
			// Milliseconds are converted to seconds: 16 ms gives 0.016.
			float elapsed = (float) ((currentTime - lastFrameInstant) / 1000.0);
			lastFrameInstant = currentTime;

			synchronized (syncLock) {
				gameMessageQueue.add(elapsed);
				try {
					// The add and the wait share one lock, so a notify from draw cannot land
					// between them and be lost. An interrupt is rethrown unchecked.
					syncLock.wait();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		}
	};
	private int width;
	private int height;

	@Inject
	public OpenGlViewImpl(IRenderer logicalRenderer,
	                      @Named("screenWidth") Integer width,
	                      @Named("screenHeight") Integer height) {
		logicalRenderer.registerOnDrawStartCallback(onStartFrame);
		this.width = width;
		this.height = height;
	}

	@Override
	public void draw() {
		onGameProcessingDone.run();
	}

	@Override
	public ArrayBlockingQueue<Float> getMessageQueue() {
		return gameMessageQueue;
	}

	@Override
	public int getWidth() {
		return this.width;

	}

	@Override
	public int getHeight() {
		return this.height;

	}
}
