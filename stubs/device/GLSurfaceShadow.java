package device;

import android.opengl.GLSurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Part of the device stand-in: Robolectric's GLSurfaceView ignores onPause/onResume; this shadow remembers them, so
 * that the handset's GL thread stops drawing while the app has paused the surface, as a device does. Installed for
 * every test by src/test/resources/robolectric.properties (shadows=device.GLSurfaceShadow).
 */
@Implements(GLSurfaceView.class)
public class GLSurfaceShadow extends ShadowGLSurfaceView {
	volatile boolean paused;

	@Implementation
	protected void onPause() {
		paused = true;
	}

	@Implementation
	protected void onResume() {
		paused = false;
	}
}
