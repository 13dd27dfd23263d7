package com.valrotra.jCComponents.pipit.sax.parser;

import com.valrotra.jCComponents.woods.ErrorTrace;

/*
 * Interface of error handler having the provision to track ErrorTrace.
 */
public interface ErrorHandler extends org.xml.sax.ErrorHandler {
	
	/**
	 * Tracks the ErrorTrace instance.
	 * @param errorTrace
	 */
	public  void setErrorTrace(ErrorTrace errorTrace);
	
	/**
	 * returns the Errortrace instance
	 * @return
	 */
	public ErrorTrace getErrorTrace() ;

}
