package com.valrotra.jCComponents.xprocessor;

/**
 * Thrown when the query engine can't create, open or index a database.
 */
public class XProcessorException extends Exception {

	private static final long serialVersionUID = 1L;

	public XProcessorException(String message) {
		super(message);
	}

	public XProcessorException(Throwable cause) {
		super(cause);
	}
}
