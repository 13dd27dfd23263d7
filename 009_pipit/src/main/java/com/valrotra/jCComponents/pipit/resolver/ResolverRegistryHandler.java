/*
 * Creates resolver instances by reflection, but only for classes in its supported set. Any class
 * outside the set, or one that cannot be instantiated, yields null.
 */
package com.valrotra.jCComponents.pipit.resolver;

import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ResolverRegistryHandler
{

	private static final Logger logger = LogManager.getLogger(ResolverRegistryHandler.class);
	
	private final Set<Class<? extends Resolver>> supportedResolverKeys;

	public ResolverRegistryHandler(Set<Class<? extends Resolver>> supportedResolverKeys)
	{
		this.supportedResolverKeys = supportedResolverKeys;
	}

	public Resolver getResolver(Class<? extends Resolver> clazz)
	{
		if (!has(clazz))
			return null;
		Resolver resolverInstance = null;
		try
		{
			// newInstance needs an accessible no-argument constructor; a failure is logged and
			// null is returned.
			resolverInstance = clazz.newInstance();
		}
		catch (InstantiationException e)
		{
			logger.error("Unable to obtain resolver for " + clazz, e);
		}
		catch (IllegalAccessException e)
		{
			logger.error("Unable to obtain resolver for " + clazz, e);
		}
		return resolverInstance;
	}

	/**
	 * This base version keeps nothing, so returned resolvers are simply dropped.
	 */
	public void submitResolver(Resolver resolver)
	{

	}

	protected boolean has(Class<? extends Resolver> clazz)
	{
		return supportedResolverKeys.contains(clazz);
	}

}
