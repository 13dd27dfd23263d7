/*
 * Hands out Resolver instances, but only for classes in the supported set given at construction.
 * Each call creates a new instance with the class's no-argument constructor, and submitResolver
 * does nothing here, leaving room for a subclass that recycles instances.
 */
package com.valrotra.jCComponents.pipit.resolver;

import java.util.Set;

import org.apache.log4j.Logger;

public class ResolverRegistryHandler {

	private static final Logger logger = Logger.getLogger(ResolverRegistryHandler.class);
	
	private final Set<Class<? extends Resolver>> supportedResolverKeys;

	public ResolverRegistryHandler(
			final Set<Class<? extends Resolver>> supportedResolverKeys) {

		this.supportedResolverKeys = supportedResolverKeys;
	}

	public Resolver getResolver(final Class<? extends Resolver> clazz) {
		// Any class outside the supported set gets null without an instantiation attempt.
		if (!has(clazz)) {
			return null;
		} else {

			Resolver resolverInstance = null;
			try {
				// A class without an accessible no-argument constructor fails here; the error is
				// logged and null is returned.
				resolverInstance = clazz.newInstance();

			} catch (InstantiationException e) {

				logger.error(
						new StringBuilder(
								"Unable to obtain resolver for ").append(clazz)
								.toString(), e);

			} catch (IllegalAccessException e) {

				logger.error(
						new StringBuilder(
								"Unable to obtain resolver for ").append(clazz)
								.toString(), e);

			}

			return resolverInstance;
		}

	}

	public void submitResolver(final Resolver resolver) {
		/**
		 * no operation here
		 */
	}

	protected boolean has(Class<? extends Resolver> clazz) {
		// The set is kept as the reference passed in, so later changes to that set change which
		// classes are accepted.
		return supportedResolverKeys.contains(clazz);
	}

}
