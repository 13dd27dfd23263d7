package com.valrotra.jCComponents.xprocessor;

import java.net.URI;

/**
 * A query engine over the databases of one connection: indexing, loading and the repository of
 * remote files the engine resolves references through.
 */
public interface XProcessor {

	public void registerIndex(Index index);

	/** Builds the registered indexes on every database of the connection. */
	public void initiateRegisteredIndexing() throws XProcessorException;

	/** Builds the attribute, text and full-text indexes on every database of the connection. */
	public void initiateStandardIndexing() throws XProcessorException;

	public void info();

	public void unLoad();

	public void commit();

	public void rollback();

	public Connection getConnection();

	public URI getRepository();

	public void setRepository(URI uri) throws Exception;
}
