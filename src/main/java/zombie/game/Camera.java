package zombie.game;

import com.google.inject.Inject;

import zombie.maths.Vector2;

public class Camera
{
	private Vector2 target;

	@Inject
	public Camera()
	{
	}

	// Keeps target by reference, so the camera stays on it as it moves.
	public void follow(Vector2 target)
	{
		this.target = target;
	}
}
