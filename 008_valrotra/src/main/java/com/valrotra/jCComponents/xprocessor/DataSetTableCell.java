package com.valrotra.jCComponents.xprocessor;

/**
 * This interface returns a table as an array of arrays.
 *
 *
 */
public interface DataSetTableCell {

	/**
	 * Returns a table as an array of arrays.
	 */
	public char[][] getValue();
}
