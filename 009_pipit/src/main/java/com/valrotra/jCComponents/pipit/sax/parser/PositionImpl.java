/*
 * Holds the column, line, system id and public id of a markup position, taken either from explicit
 * values or from a SAX Locator at construction.
 */
package com.valrotra.jCComponents.pipit.sax.parser;

import org.xml.sax.Locator;

/**
 *
 * An Implementation of position interface. 
 * It holds the details of position of an element in an XML.
 */
public class PositionImpl implements Position {

	private int colNumber;
	private int lineNumber;
	private String systemId;
	private String publicId;

	@Override
	public int getColNumber() {
		return colNumber;
	}

	@Override
	public int getLineNumber() {
		return lineNumber;
	}

	@Override
	public String getSystemId() {
		return systemId;
	}

	@Override
	public String getPublicId() {
		return publicId;
	}

	/**
	 * Creates a position from the given values.
	 * 
	 * @param colNumber
	 * @param lineNumber
	 * @param systemId
	 * @param publicId
	 */
	public PositionImpl(int colNumber, int lineNumber,
			String systemId, String publicId) {
		// The argument order is column first and then line, the reverse of how positions are often
		// written.
		this.colNumber = colNumber;
		this.lineNumber = lineNumber;
		this.publicId = publicId;
		this.systemId = systemId;
	}
	
	/**
	 * Copies the locator's values at the moment of the call, so the position stays fixed while the
	 * parser's locator moves on.
	 */
	public PositionImpl(Locator locator){
		this.colNumber = locator.getColumnNumber();
		this.lineNumber  = locator.getLineNumber();
		this.publicId = locator.getPublicId();
		this.systemId = locator.getSystemId();
		
	}

}
