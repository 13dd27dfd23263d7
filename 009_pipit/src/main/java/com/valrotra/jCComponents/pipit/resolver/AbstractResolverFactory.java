/*
 * Resolver factory that leaves resolver choice to subclasses and obtains and returns instances
 * through a registry handler.
 */
package com.valrotra.jCComponents.pipit.resolver;

import org.xml.sax.Attributes;

public abstract class AbstractResolverFactory implements ResolverFactory {

	private ResolverRegistryHandler resolverRegistryHandler = null; 

	public AbstractResolverFactory(final ResolverRegistryHandler resolverRegistryHandler)
	{
		this.resolverRegistryHandler = resolverRegistryHandler;
	}

	@Override
	public abstract Class<? extends Resolver> resolve(String uri,String localName,String qName,Attributes atts);

	@Override
	public Resolver getResolver(Class<? extends Resolver> key) {
		// VoidResolver is always built fresh here and never goes through the handler or its
		// supported set.
		if(VoidResolver.class == key){
			return new VoidResolver();
		}
		return resolverRegistryHandler.getResolver(key);
	}

	@Override
	public void dissolveResolver(Resolver resolver) {
		// Hands the resolver back to the handler, which decides whether it is kept for reuse.
		resolverRegistryHandler.submitResolver(resolver);
	}
}
