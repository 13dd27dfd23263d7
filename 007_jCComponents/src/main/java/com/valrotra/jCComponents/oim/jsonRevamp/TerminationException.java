package com.valrotra.jCComponents.oim.jsonRevamp;

/**	
 * Termination exception raised when the process has to be stopped.
 *
 */
public class TerminationException extends Exception {

	/**
	 * TerminationException constructor
	 * 
	 * @param message  message text to be displayed 
	 * @param e Throwable object
	 */
	public TerminationException(String message, Throwable e) 
	{
		super(message, e);
	}

}
