package zombie.world.pathfinding;

public interface PointConnectivityInspector
{
}
