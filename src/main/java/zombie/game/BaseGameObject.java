/*
 * Base state for game objects: location, velocity, intended direction, facing direction and
 * acceleration. The ByRef getters hand out the live vectors, while getLocation and getVelocity
 * return new Vector2 objects built from them.
 */
package zombie.game;

import zombie.maths.Vector2;
import zombie.world.IDependencyManager;

public abstract class BaseGameObject
{
	public float acceleration;
	private final Vector2 velocity = new Vector2();
	private final Vector2 intendedDirection = new Vector2();
	/**
	 * Faces along +y until changed through getDirectionByRef.
	 */
	private final Vector2 direction = new Vector2(0, 1);
	private final Vector2 location;
	protected IDependencyManager deppy;
	private boolean isAlive;
	
	public BaseGameObject(Vector2 location, IDependencyManager deppy)
	{
		// Keeps the caller's vector itself, so setLocation later writes into that same object.
		this.location = location;
	}
	
	public void setVelocity(Vector2 vec)
	{
		velocity.initialise(vec);
	}
	
	public Vector2 getVelocity()
	{
		return new Vector2(velocity);
	}
	
	public void setLocation(Vector2 location)
	{
		this.location.initialise(location);
	}
	
	public Vector2 getLocation()
	{
		return new Vector2(location);
	}
	
	public Vector2 getLocationByRef()
	{
		return location;
	}
	
	public Vector2 getVelocityByRef()
	{
		return velocity;
	}	
	
	public void setIntendedDirection(Vector2 val)
	{
		intendedDirection.initialise(val);
	}
	
	public Vector2 getIntendedDirectionByRef()
	{
		return intendedDirection;
	}
	
	public Vector2 getDirectionByRef()
	{
		return direction;
	}
	
	public boolean isAlive()
	{
		return isAlive;
	}

	
	/**
	 * Compares location, velocity and intended direction only; direction and acceleration are not
	 * compared.
	 */
	public boolean testEquals(BaseGameObject other) 
	{
        if (!location.equals(other.getLocationByRef()))
        {
            return false;
        }
        else if (!velocity.equals(other.getVelocityByRef()))
        {
            return false;
        }
        else if (!intendedDirection.equals(other.getIntendedDirectionByRef()))
        {
            return false;
        }
        return true;
	}
}
