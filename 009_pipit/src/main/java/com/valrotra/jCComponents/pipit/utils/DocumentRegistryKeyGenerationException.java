package com.valrotra.jCComponents.pipit.utils;

/**
 * Thrown when the registry key of a document can't be made (its content can't be read or
 * digested).
 */
public class DocumentRegistryKeyGenerationException extends Exception {

	private static final long serialVersionUID = 1L;

	public DocumentRegistryKeyGenerationException(String message, Throwable cause) {
		super(message, cause);
	}
}
