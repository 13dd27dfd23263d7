package com.valrotra.jCComponents.xprocessor;

/**
 * An index the query engine builds over a database.
 */
public interface Index {

	public void createIndex(Database database) throws XProcessorException;
}
