package com.valrotra.jCComponents.pipit.sax.parser;

/**
 * Interface that provides access to file details of an, element, message etc.
 * 
 */
public interface ReportingDetails {

	/**
	 * Provides the line number of the said entity.
	 * 
	 * @return line number of the entity.
	 */
	int getLine();

	/**
	 * Provides the column number of the said entity.
	 * 
	 * @return column number.
	 */
	int getColumn();

	/**
	 * Provides the JCFile name where the said entity resides.
	 * 
	 * @return JCFile name where the entity is located
	 */
	String getErrorFile();

}
