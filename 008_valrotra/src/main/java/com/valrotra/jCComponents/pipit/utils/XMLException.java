/*
 * Exception carrying an integer error code, with its message looked up from a static code-to-text
 * map. getCause returns the cause given to the constructor, and getMessage and printStackTrace
 * append cause text only when there is one.
 */
package com.valrotra.jCComponents.pipit.utils;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class XMLException extends Exception {
	
	private static final long serialVersionUID = 9071731735229812074L;

	private Throwable cause = null;
	
	private final int error;
	
	@SuppressWarnings("unused")
	private URI uri = null;	
	
	private static final Map<Integer,String> emsg = new HashMap<Integer,String>(5); 
		
	static{
		emsg.put(1,"");
	}
	
	public XMLException(int errorCode){
		// Codes absent from emsg give a null message, since Map.get returns null.
		super(emsg.get(errorCode));
		error = errorCode;
	}
	
	public XMLException(int errorCode,Throwable e) {
		super(emsg.get(errorCode),e);
		cause = e;
		error = errorCode;
	}
	
	public XMLException(String msg, Throwable e) {
		super(msg, e);
		cause = e;
		// Exceptions built from a message text always report error code -1.
		error = -1;
	}
	
	public void printStackTrace() {
		printStackTrace(System.err);
	}
	
	public void printStackTrace(PrintStream s) {
		super.printStackTrace(s);
	}
	
	public void printStackTrace(PrintWriter s) {
		super.printStackTrace(s);
	}
	
	public Throwable getCause() {
		return cause;
	}
	
	public String getMessage() {
		String s = super.getMessage();
		
		if (getCause() != null) {
			// With a cause present the result reads "msg\nCaused by: inner"; a null super message
			// becomes the text "null" here.
			s += "\nCaused by: " + getCause().getMessage();
		}
		
		return s;
	}

	public int getErrorCode() {
		return error;
	}
}
