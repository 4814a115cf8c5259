/*
 * A camera that is prepared through a single call with no arguments.
 */
package zombie.renderer;

public interface CameraSystem
{
	void setup();
}
