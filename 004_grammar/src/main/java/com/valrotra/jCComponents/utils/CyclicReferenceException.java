package com.valrotra.jCComponents.utils;

/**
 * Thrown when following the references of a schema comes back to a definition already being
 * followed.
 */
public class CyclicReferenceException extends Exception {

	private static final long serialVersionUID = 1L;

	public CyclicReferenceException() {
		super("Cyclic reference");
	}
}
