/*
 * Keeps one shared handler that recycles Resolver instances in a commons-pool keyed pool, one
 * sub-pool per resolver class. The handler acts as its own factory: new objects come from the
 * parent's reflective creation. Borrowing replaces direct creation, and submitResolver returns an
 * instance to the pool instead of discarding it.
 */
package com.valrotra.jCComponents.pipit.resolver;

import java.util.Set;

import org.apache.commons.pool.KeyedPoolableObjectFactory;
import org.apache.commons.pool.impl.GenericKeyedObjectPool;
import org.apache.log4j.Logger;

public class PoolableResolverRegistryHandler extends ResolverRegistryHandler
		implements KeyedPoolableObjectFactory<Class<? extends Resolver>, Resolver> {

	private static final Logger logger = Logger.getLogger(PoolableResolverRegistryHandler.class);
	
	
	private GenericKeyedObjectPool<Class<? extends Resolver>, Resolver> pool = null;

	private PoolableResolverRegistryHandler(
			Set<Class<? extends Resolver>> supportedResolverKeys) {
		super(supportedResolverKeys);
		// The handler passes itself as the factory, so the pool's makeObject and validateObject
		// callbacks land in this class.
		this.pool = new GenericKeyedObjectPool<Class<? extends Resolver>, Resolver>(
				this);
		pool.setMaxIdle(100);
		// -1 leaves borrowed instances per class uncapped, while at most 60000 instances may exist
		// across all classes and 100 may sit idle per class. The evictor runs every 10 ms.
		pool.setMaxActive(-1);
		pool.setMaxTotal(60000);
		pool.setTimeBetweenEvictionRunsMillis(10);
		pool.setTestOnReturn(true);

	}

	private static PoolableResolverRegistryHandler handler = null;

	public synchronized static PoolableResolverRegistryHandler getHandler(
			Set<Class<? extends Resolver>> supportedResolverKeys) {

		// Only the first call's key set is used; later calls get the existing handler and their
		// argument is ignored.
		if (handler == null)
			handler = new PoolableResolverRegistryHandler(supportedResolverKeys);

		return handler;
	}

	public void gcHandler()
	{
		// Drops the static reference, so the next getHandler call builds a fresh handler with a
		// new, empty pool.
		try {
			pool.close();
		} catch (Exception e) {
			logger.error(e.getMessage(),
					e);
		}
		handler=null;
	}

	@Override
	public Resolver makeObject(Class<? extends Resolver> key) throws Exception {

		// Creation goes through the parent, so an unsupported class yields null.
		return super.getResolver(key);
	}

	@Override
	public void destroyObject(Class<? extends Resolver> paramK,
			Resolver paramV) throws Exception {

	}

	@Override
	public boolean validateObject(final Class<? extends Resolver> paramK,
			final Resolver paramV) {

		// An instance counts as valid only if its class is still supported, it has no base set and
		// its fragment has ended.
		if (has(paramK) && paramV.getBase() == null && paramV.isFragmentEnded())
			return true;

		return false;
	}

	@Override
	public void activateObject(Class<? extends Resolver> paramK,
			Resolver paramV) throws Exception {

	}

	@Override
	public void passivateObject(Class<? extends Resolver> paramK,
			Resolver paramV) throws Exception {

	}

	@Override
	public Resolver getResolver(final Class<? extends Resolver> key) {
		try {
			// Any borrow failure is logged and turned into a null result instead of an exception.
			return pool.borrowObject(key);
		} catch (Exception e) {
			logger.error(e.getMessage(),
					e);
		}

		return null;
	}

	@Override
	public void submitResolver(final Resolver resolver) {
		try {
			// The pool key is the resolver's concrete runtime class, so the instance goes back
			// into the sub-pool for that exact class.
			pool.returnObject(resolver.getClass(), resolver);
		} catch (Exception e) {
			logger.error(e.getMessage(),
					e);
		}
	}

}
