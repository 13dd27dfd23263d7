package com.valrotra.jCComponents.xprocessor;

import com.valrotra.jCComponents.xprocessor.util.XQException;
import com.valrotra.jCComponents.xprocessor.util.XQRuntimeException;

import java.net.URI;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Connection is the interface offered to the programmer to connect to and use an XML database
 * 
 *
 */
public interface Connection {

	/**
	 * Create an XML database in the file ssytem.
	 * 
	 * @param database
	 *            The name of the database.
	 * @param content
	 *            Input URI.
	 * @return A database instance.
	 * @throws XProcessorException
	 */
	public Database createDatabase(String database, URI content) throws XProcessorException;

	/**
	 * Create an XML database in the file ssytem without any initial content.
	 * 
	 * @param database
	 *            The name of the database.
	 * @return A database instance.
	 * @throws XProcessorException
	 */
	public Database createDatabase(String database) throws XProcessorException;

	/**
	 * Drop a database.
	 * 
	 * @param database
	 *            The database to drop.
	 * @throws XProcessorException
	 */
	public void dropDatabase(Database database) throws XProcessorException;

	/**
	 * Release all the database resources.
	 * 
	 * @throws XProcessorException
	 */
	public void close() throws XProcessorException;

	/**
	 * Drops all databases.
	 * 
	 * @throws XProcessorException
	 */
	public void drop() throws XProcessorException;

	/**
	 * Check if a database is closed or not.
	 * 
	 * @return true if a database is closed or false if not.
	 */
	public boolean isClose();

	/**
	 * Open a specific database.
	 * 
	 * @param database
	 *            The database to open.
	 * @throws XProcessorException
	 */
	public void openDatabase(Database database) throws XProcessorException;

	/**
	 * Drops a specific database.
	 * 
	 * @param database
	 *            The database.
	 * @throws XProcessorException
	 */
	public void drop(Database database) throws XProcessorException;

	/**
	 * Get all databases loaded.
	 * 
	 * @return a list of databases.
	 */
	public List<Database> getDatabases();

	/**
	 * Get all names of databases.
	 * 
	 * @return an array of strings with the database names.
	 */
	public String[] getDatabaseNames();

	/**
	 * Returns all the available data without fact binding terminals
	 * 
	 * @return xdm:string*. Generic xdm:nodes cannot be included because they are not deterministic in BaseX due to
	 *         <element> insertions. <element width="">3000</element> and <element
	 *         width="">3000.00</element> are considered different nodes.
	 * @throws XQRuntimeException
	 */
	public DataSet getDataSet() throws XQRuntimeException;

	/**
	 * Gets the data that are considered fact binding terminals defined by the related specification.
	 * 
	 * @return xdm:string*. generic xdm:nodes cannot be included because they are not deterministic in BaseX
	 * @throws XQRuntimeException
	 */
	public DataSet getFactSet() throws XQRuntimeException;

	/**
	 * Get instance data.
	 * 
	 * @return DataSet
	 * @throws XQRuntimeException
	 */
	public DataSet getInstanceSchemaDataSet() throws XQRuntimeException;

	/**
	 * Return the names of the xsi:nil facts.
	 * 
	 * @return DataSet with the results
	 */
	public DataSet getXsiNilFacts();

	/**
	 * Merge two sets together and remove duplicates.
	 * 
	 * @param dataSet1
	 *            First set.
	 * @param dataSet2
	 *            Second set.
	 * @return the new resulted dataset;
	 */
	public DataSet merge(DataSet dataSet1, DataSet dataSet2);

	/**
	 * Find the minus of two sets.
	 * 
	 * @param dataSet1
	 *            The first datas set .
	 * @param dataSet2
	 *            The second data set.
	 * @return the new resulted dataset
	 */
	public DataSet minus(DataSet dataSet1, DataSet dataSet2);

	/**
	 * Returns an empty dataset.
	 */
	public DataSet emptySet();

	/**
	 * Get the data values without xbrli:context, xbrli:unit and xlink:label.
	 * <p>
	 * The whole element is an instance of node.
	 * 
	 * @param dataSet
	 *            The dataset is a collection of elements.
	 * @return a dataset that contains the data values.
	 */
	public DataSetVA getVADataSet(DataSet dataSet);

	/**
	 * Get the data elements without xlink:label.
	 * <p>
	 * The whole element is an instance of node including it's decendents.
	 * 
	 * @param dataSet
	 *            The dataset is a collection of elements.
	 * @return a dataset that contains the data elements.
	 */
	public DataSetEA getEADataSet(DataSet dataSet);

	/**
	 * Get the elements of a data.
	 * 
	 * @param data
	 *            A data to get it's elements.
	 * @return DataSet that contains the elements of the data.
	 */
	public DataSet getDataSet(Data data);

	/**
	 * Create a table through class DataSetTableCell.
	 * <p>
	 * The return char array is an instance of table. It consists of values of elements. Each column in the table is a
	 * filing indicator.
	 * 
	 * @param dataSet
	 *            The dataset is a collection of elements.
	 * @return DataSetTableCell
	 */
	public DataSetTableCell getTableCellDataSet(DataSet dataSet);

	/**
	 * Get a query instance.
	 * 
	 * @param query
	 *            The query to execute
	 * @return an instance of QueryExecutor
	 */
	public QueryExecutor getQueryExecutor(String query);

	/**
	 * Convert a dataset through XQuery that returns an array of arrays to an Sequences of arrays defined in XQuery.
	 * 
	 * @return a sequence of arrays.
	 */
	public DataSet toSequenceofArrays(DataSet dataset);

	/**
	 * Intersection of two datasets.
	 * 
	 * @return a dataset if the result.
	 */
	public DataSet intersect(DataSet expression1, DataSet expression2);


	/**
	 * Get the java library class loaded class to access java data set
	 */
	public Class<? extends JavaFunctionLibrary> getJavaFunctionLibraryClass();

	/**
	 * Return a dataset that contains the instance nodes with an attribute bindAsSequence="true".
	 * 
	 * @return a dataset.
	 */
	public DataSet getBASDataSet(final DataSet CXPathDataSet);

	/**
	 * Get the path of the xquery library functions.
	 * 
	 * @return String uri path.
	 */
	public String getBasexFuncLibPath();

	/**
	 * Get the tag URI of the Instance.
	 */
	public String getInstanceURI();

	/**
	 * Get static variable declarations that start with a dollar sign($)
	 */
	public String getStaticVariableDeclarations();

	/**
	 * Get the expanded name of a QName
	 */
	public QName processQNameExpression(String qNameString) ;

	/**
	 * Convert an array of array to an array of set of String
	 * 
	 * @throws XQException
	 */
	@SuppressWarnings("unchecked")
	public List<Set<String>> getSetOfListFromArrayOfArray(final Object uri) throws XQException;

	/**
	 * Some databases might need modules from a folder to be loaded.
	 */
	public boolean loadLibraryModule();

	/**
	 * Get binding contexts as map
	 * @return DataSet that contains the maps binding context id to bind contexts object
	 */
	public DataSet getConextIdMap() ;

	/**
	 * Commit operation to the database
	 */
	public void commit();
}
