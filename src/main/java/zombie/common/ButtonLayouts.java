package zombie.common;

import java.util.List;

import zombie.maths.Vector2;

public interface ButtonLayouts
{
	Vector2 getJoyLocationInOpenGLCoordinates();

	// Order A, B, C, D, E.
	List<Vector2> getButtonLocationsInOpenGlCoordinates();
}
