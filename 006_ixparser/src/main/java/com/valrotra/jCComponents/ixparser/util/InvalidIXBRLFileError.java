/*
 * Unchecked Error type that carries only a message string.
 */
package com.valrotra.jCComponents.ixparser.util;

public class InvalidIXBRLFileError extends Error{

	public InvalidIXBRLFileError(String errorMsg) {
		super(errorMsg);
	}
}
