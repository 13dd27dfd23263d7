/*
 * Thrown where a lookup that must find one result finds several.
 */
package com.valrotra.jCComponents.exceptions;

public class MultipleResultException extends Exception {

	private static final long serialVersionUID = 1L;

	public MultipleResultException(String message) {
		super(message);
	}
}
