package zombie.game;

import com.google.inject.Inject;

import zombie.maths.Vector2;

public class Camera
{
	@Inject
	public Camera()
	{
	}

	// Does nothing: the view follows the local player through AndroidCameraSystem.
	public void follow(Vector2 target)
	{
	}
}
