/*
 * Fixed set of resolver classes, built from an array or list, answering membership queries.
 */
package com.valrotra.jCComponents.pipit.resolver;

import com.valrotra.jCComponents.pipit.utils.ReadOnlyHashSet;

import java.util.List;
import java.util.Set;

@Deprecated
public class ResolverRegistry {

	public final Set<Class<? extends Resolver>> registry;

	public ResolverRegistry(Class<? extends Resolver>[] registry)
	{
		// The classes are copied into a ReadOnlyHashSet, and later lookups go through that set.
		this.registry =  new ReadOnlyHashSet<Class<? extends Resolver>>(registry);
	}

	public ResolverRegistry(List<Class<? extends Resolver>> registryList)
	{
		this.registry = new ReadOnlyHashSet<Class<? extends Resolver>>(registryList);
	}

	public boolean has(Class<? extends Resolver> clazz)
	{
		return registry.contains(clazz);
	}

}
