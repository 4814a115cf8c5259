/*
 * Declares no members; Guice builds it through the empty injectable constructor.
 */
package zombie.common;

import com.google.inject.Inject;

import zombie.renderer.IResourceProvider;

public class ResourceProviderImpl implements IResourceProvider
{
	@Inject
	public ResourceProviderImpl()
	{
	}
}
