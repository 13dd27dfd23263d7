/*
 * Unchecked Error wrapping the failure raised when the shared grammars cannot be preparsed during
 * GrammarMachineImpl's static setup.
 */
package com.valrotra.jCComponents.pipit.sax.preparser;

/**
 * This error is thrown when a grammar preparsing error occurs
 * 
 * @see GrammarMachineImpl ( Static block )
 *
 */

public class GrammarPreparationError extends Error {
	
	public GrammarPreparationError() {
		super();
	}
	
	public GrammarPreparationError(Exception e) {
		super(e);
	}

}
