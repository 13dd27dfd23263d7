package com.valrotra.jCComponents.xprocessor.util;

/**
 * A query that fails where no checked exception can be thrown.
 */
public class XQRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public XQRuntimeException(Throwable cause) {
		super(cause);
	}
}
