package com.valrotra.jCComponents.xprocessor;

import com.valrotra.jCComponents.xprocessor.util.XQException;

/**
 * Defined the operations that can be executed in XQuery.
 *
 *
 */
public interface QueryExecutor {

	/**
	 * Execute an XQuery.
	 * @return The results to the execution.
	 * @throws XQException
	 */
	public DataSet execute()throws XQException;

	/**
	 * Bind a namespace prefix to a URI.
	 * @param prefix Namespace prefix as wanted in the query.
	 * @param uri Namespace URI.
	 * @throws XQException
	 */
	public void declareNamespace(String prefix,String uri)throws XQException;

	/**
	 * Used to bind an object based on the type.
	 * @param variableName Name of the variable in the query.
	 * @param variable Binded object.
	 * @param nodeType Type of the binded object.
	 * @throws XQException
	 */
	public void bind(String variableName,Object variable, String nodeType)throws XQException;

	/**
	 * Used to bind an object based on the type. The type of the object and its binding rules are decided by the database implementation.
	 * @param variableName Name of the variable in the query.
	 * @param variable Binded object.
	 * @throws XQException
	 */
	public void bind(String variableName,Object variable)throws XQException;

	/**
	 * Used to bind any dataSet as reference to the query.
	 * @param variableName Name of the variable in the query.
	 * @param referenceObject DataSet that is used by reference.
	 * @throws XQException
	 */
	public void bind(String variableName,DataSet referenceObject)throws XQException;

	/**
	 * Used to bind any object as reference to the query.
	 * @param referenceObject Object that is used by reference.
	 * @throws XQException
	 */
	public void reference(DataSet referenceObject)throws XQException;

	/**
	 * Set a new query
	 */
	public void setQuery(String query);

	/**
	 * Release resources.
	 */
	public void release();
}
