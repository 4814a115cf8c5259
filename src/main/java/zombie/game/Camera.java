package zombie.game;

import com.google.inject.Inject;

import zombie.maths.Vector2;

public class Camera
{
	@Inject
	public Camera()
	{
		// SKELETON
	}

	public void follow(Vector2 target)
	{
		// SKELETON
	}
}
