package com.valrotra.jCComponents.pipit.sax.parser;

/**
 * This interface aids in reporting the detailed position of a markup.
 * 
 */
public interface Position {

	/**
	 * Returns the column number of this markup.
	 * @return
	 */
	public int getColNumber();
	
	/**
	 * Returns the line number of this markup.
	 * @return
	 */
	 
	public int getLineNumber();

	
	/**
	 * Returns System id of the file. 
	 * @return
	 */
	public String getSystemId();
	
	
	/**
	 * Returns public id of the file. 
	 * @return
	 */
	  
	public String getPublicId();
}
