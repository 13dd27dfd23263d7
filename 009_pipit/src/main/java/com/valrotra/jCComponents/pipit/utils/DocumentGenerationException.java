package com.valrotra.jCComponents.pipit.utils;

/**
 * Thrown when a document of the processing queue can't be created or taken from the registry.
 */
public class DocumentGenerationException extends Exception {

	private static final long serialVersionUID = 1L;

	public DocumentGenerationException(String message) {
		super(message);
	}

	public DocumentGenerationException(Throwable cause) {
		super(cause);
	}

	public DocumentGenerationException(String message, Throwable cause) {
		super(message, cause);
	}
}
