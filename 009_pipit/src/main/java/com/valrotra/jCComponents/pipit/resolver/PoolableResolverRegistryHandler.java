package com.valrotra.jCComponents.pipit.resolver;

import java.util.Set;

import org.apache.commons.pool.KeyedPoolableObjectFactory;
import org.apache.commons.pool.impl.GenericKeyedObjectPool;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PoolableResolverRegistryHandler extends ResolverRegistryHandler implements KeyedPoolableObjectFactory<Class<? extends Resolver>, Resolver>
{

	private static final Logger logger = LogManager.getLogger(PoolableResolverRegistryHandler.class);
	
	private GenericKeyedObjectPool<Class<? extends Resolver>, Resolver> pool = null;
	
	private static PoolableResolverRegistryHandler handler = null;

	private PoolableResolverRegistryHandler(Set<Class<? extends Resolver>> supportedResolverKeys)
	{
		super(supportedResolverKeys);
		pool = new GenericKeyedObjectPool(this);
		pool.setMaxIdle(100);
		pool.setMaxActive(-1);
		pool.setMaxTotal(60000);
		pool.setTimeBetweenEvictionRunsMillis(10);
		pool.setTestOnReturn(true);
	}

	// Returns the shared handler, creating it on first use. Callers should keep the
	// returned reference and invoke gcHandler once they are done with it.
	public static synchronized PoolableResolverRegistryHandler getHandler(Set<Class<? extends Resolver>> supportedResolverKeys)
	{
		if(handler == null) 
			handler = new PoolableResolverRegistryHandler(supportedResolverKeys);
		return handler;
	}
	
	// Closes the pool and drops the shared handler so it can be garbage collected.
	public void gcHandler() {
		try {
			pool.close();
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		handler = null;
	}

	@Override
	public Resolver makeObject(Class<? extends Resolver> key) throws Exception
	{
		return super.getResolver(key);
	}

	@Override
	public void destroyObject(Class<? extends Resolver> key, Resolver resolver) throws Exception
	{

	}

	@Override
	public boolean validateObject(Class<? extends Resolver> key, Resolver resolver)
	{

		// we check if the resolver is valid if the object is created by this factory (exists in the supported resolver set)
		// AND if the resolver is at its beginning state and has ended the processing for that instance

		return has(key) && resolver.getBase() == null && resolver.isFragmentEnded();
	}

	@Override
	public void activateObject(Class<? extends Resolver> key, Resolver resolver) throws Exception
	{

	}

	@Override
	public void passivateObject(Class<? extends Resolver> key, Resolver resolver) throws Exception
	{

	}

	@Override
	public Resolver getResolver(Class<? extends Resolver> key)
	{
		try {
			return pool.borrowObject(key);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return null;

	}

	@Override
	public void submitResolver(Resolver resolver)
	{
		try {
			pool.returnObject(resolver.getClass(), resolver);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
	}
}
