package com.valrotra.jCComponents.xprocessor;

import java.util.Collection;
import java.util.Iterator;

/**
 * Define the means for accessing and iterating a set of Data.
 *
 *
 */
public interface DataSet extends Iterator<Data> {

	/**
	 * Release the iterator and related resources
	 */
	void release();

	/**
	 * Check if emptyDataSet
	 */
	public boolean isEmpty();

	/**
	 * Render the object
	 */
	public void render();

	/**
	 * Reset the iterator
	 */
	public void reset();

	/**
	 * Gets the binding of the data
	 */
	public Object getBinding();

	/**
	 * Sets whether the data is bound as a group
	 */
	public void bindAsGroup(boolean isGroup);

	/**
	 * Get the value of the data set
	 */
	public <X> X getValue();

	/**
	 * Get the values of the data set
	 */
	public <X> Collection<X> getValues();

	/**
	 * Clone the DataSet
	 */
	public DataSet clone();

	/**
	 * Get the size of the dataSet.
	 */
	public long getSize();

	/**
	 * Get the query execution plan
	 */
	public void queryPlan();

	/**
	 * Returns true if the object is bindable as a group
	 */
	public boolean isBindableAsGroup() ;

	/**
	 * @return the items of the result serialized, one a line
	 */
	public String serialize();
}
