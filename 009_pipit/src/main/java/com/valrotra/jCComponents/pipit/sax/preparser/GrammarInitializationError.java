/*
 * Unchecked Error for failures while setting up grammars, carrying a message or a wrapped
 * exception.
 */
package com.valrotra.jCComponents.pipit.sax.preparser;

public class GrammarInitializationError extends Error {
	
	private static final long serialVersionUID = -1536748672353186926L;

	public GrammarInitializationError() {
		super();
	}
	
	public GrammarInitializationError(String msg) {
		super(msg);
	}
	
	public GrammarInitializationError(Exception e) {
		super(e);
	}

}
