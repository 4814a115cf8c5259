/*
 * A marker type with no methods, used only as a type.
 */
package zombie.renderer;

public interface IResourceProvider
{
}
