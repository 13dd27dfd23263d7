package com.valrotra.jCComponents.xprocessor;

/**
 * One item of a query result.
 */
public interface Data {

	/**
	 * @return the item as the query engine holds it
	 */
	public Object getData();
}
