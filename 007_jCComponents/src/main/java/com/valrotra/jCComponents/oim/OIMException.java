/*
 * Checked exception for OIM generation failures, carrying a cause, a message, or both.
 */
package com.valrotra.jCComponents.oim;

public class OIMException extends Exception{

	private static final long serialVersionUID = 4675197699199088812L;
	
	public OIMException(final Throwable t) {
		super(t);
	}
	
	public OIMException(final String msg, final Throwable t) {
		super(msg,t);
	}
	
	public OIMException(final String msg) {
		super(msg);
	}
}
