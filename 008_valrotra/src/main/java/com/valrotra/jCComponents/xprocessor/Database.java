package com.valrotra.jCComponents.xprocessor;

/**
 * A database of the query engine that a connection queries.
 */
public interface Database {

	public String getName();

	/**
	 * Opens the database for the queries that follow.
	 */
	public void open() throws XProcessorException;

	/**
	 * @return the engine's description of the database
	 */
	public String info() throws XProcessorException;
}
