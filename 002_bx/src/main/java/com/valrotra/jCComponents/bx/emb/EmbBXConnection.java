/*
 * Runs XQuery work for XBRL data on an embedded BaseX context: it creates, opens and drops
 * databases, builds query strings, runs them through a private executor, and caches node sets read
 * from the opened databases. Every query goes through getQueryExecutor. Once commit has built the
 * library prolog, that method inserts the prolog into queries that call an xfi, xff or iris
 * function without importing the module themselves. The executor rewrites blacklisted patterns and
 * stops any run that outlasts the policy timeout. Cached sets are filled on first request and
 * released when a database is dropped. commit should follow database creation, because the static
 * declarations and the instance URI it computes are kept.
 */
package com.valrotra.jCComponents.bx.emb;

import com.valrotra.jCComponents.bx.AbstractBXConnection;
import com.valrotra.jCComponents.bx.DataSetBX;
import com.valrotra.jCComponents.bx.DataSetBXBAS;
import com.valrotra.jCComponents.bx.DataSetBXCA;
import com.valrotra.jCComponents.bx.DataSetBXEA;
import com.valrotra.jCComponents.bx.DataSetBXFormula;
import com.valrotra.jCComponents.bx.DataSetBXTableCell;
import com.valrotra.jCComponents.bx.DataSetBXVA;
import com.valrotra.jCComponents.bx.SimpleDataSetBX;
import com.valrotra.jCComponents.bx.XFunctionsLibrary;
import com.valrotra.jCComponents.bx.util.policy.BasexXpPolicy;
import com.valrotra.jCComponents.utils.TimeOutError;
import com.valrotra.jCComponents.xprocessor.Data;
import com.valrotra.jCComponents.xprocessor.DataSet;
import com.valrotra.jCComponents.xprocessor.DataSetCA;
import com.valrotra.jCComponents.xprocessor.DataSetEA;
import com.valrotra.jCComponents.xprocessor.DataSetFormula;
import com.valrotra.jCComponents.xprocessor.DataSetTableCell;
import com.valrotra.jCComponents.xprocessor.DataSetVA;
import com.valrotra.jCComponents.xprocessor.Database;
import com.valrotra.jCComponents.xprocessor.JavaFunctionLibrary;
import com.valrotra.jCComponents.xprocessor.QueryExecutor;
import com.valrotra.jCComponents.xprocessor.XProcessorException;
import com.valrotra.jCComponents.xprocessor.util.XQException;
import com.valrotra.jCComponents.xprocessor.util.XQRuntimeException;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.basex.core.BaseXException;
import org.basex.core.Context;
import org.basex.core.cmd.CreateDB;
import org.basex.core.cmd.Open;
import org.basex.core.jobs.JobException;
import org.basex.query.QueryException;
import org.basex.query.QueryProcessor;
import org.basex.query.value.Value;

public class EmbBXConnection extends AbstractBXConnection {

	private static final Logger LOGGER = LogManager.getLogger(EmbBXConnection.class);
	/**
	 * Library locations are resolved from the class path once, at class initialisation, and then
	 * serve as the `at` locations in the import prolog.
	 */
	private static final String XFI_LIBRARY_SYSTEM_ID = EmbBXConnection.class.getClassLoader().getResource("XFI_FUNCTION_LIBRARY.xq").toString();
	private static final String IRIS_FUNCTION_LIBRARY_SYSTEM_ID = EmbBXConnection.class.getClassLoader().getResource("IRIS_FUNCTION_LIBRARY.xq").toString();
	private static final String XFF_LIBRARY_SYSTEM_ID = EmbBXConnection.class.getClassLoader().getResource("XFF_FUNCTION_LIBRARY.xq").toString();
	private static final ThreadLocal<Boolean> moduleLoaded = new ThreadLocal<Boolean>();
	//these are black listed.. these patterns are not allowed in the queries. Automatically replaced.
	private static final Pattern BLACK_LIST_PATTERN[]={Pattern.compile("schema-element\\s*\\([\\w]+[:][\\w]+\\s*\\)"),Pattern.compile("\\s+!=\\s+"),Pattern.compile("&(?!(amp|apos|gt|lt|quot|\\#[1-9]\\d{2,5}|\\#x?0*[1-9][0-9]{2,4}|\\#x?0*(a|A)|\\#x?0*[1-9a-fA-F][0-9a-fA-F]{1,4});)")};
	/**
	 * Paired by index with BLACK_LIST_PATTERN. A `schema-element(p:n)` test becomes ` node() `, a
	 * spaced `!=` becomes ` ne `, and an `&` that does not begin a known entity becomes `&amp;`.
	 * For example, `a & b` becomes `a &amp; b`, while `&lt;` is kept.
	 */
	private static final String BLACK_LIST_PATTERN_REPLACE[]={" node() "," ne ","&amp;"};

	/**
	 * Stays null until commit runs, and is the empty string when the lookup finds nothing or
	 * fails.
	 */
	private String instanceURI=null;
	/**
	 * Volatile so that the unlocked first check in getXsiNilFacts sees a fully published set.
	 */
	private volatile DataSet nilFactSet=null;
	private boolean isCommitted=false;
	private final Object nilFactLock=new Object();
	private DataSet dataSet =null;
	private DataSet factSet=null;
	private DataSet instanceSchemaDataSet =null;
	private DataSet emptySet=null;
	private DataSet contextMap=null;
	/**
	 * Computed on first use and then reused, even if databases are added later.
	 */
	private String staticVariableDeclaration=null;
	/**
	 * The prolog importing the function libraries, set by commit; queries that call library
	 * functions without importing them get it (see getQueryExecutor).
	 */
	private String libraryPrologue=null;
	/**
	 * Matches a prefixed call such as `xfi:period (`. The word boundary keeps `myxfi:period(` from
	 * matching.
	 */
	private static final Pattern LIBRARY_CALL = Pattern.compile("\\b(xfi|xff|iris):[\\w-]+\\s*\\(");
	/** An import of a library's namespace by the query itself: it gets no library prolog. */
	private static final Pattern LIBRARY_IMPORT = Pattern.compile("import\\s+module\\s+(namespace\\s+[\\w-]+\\s*=\\s*)?[\"'](http://www\\.xbrl\\.org/2008/function/instance|http://www\\.xbrl\\.org/2010/function/formula|http://www\\.irisbusiness\\.com/xbrl)[\"']");
	/**
	 * The leading declarations a prolog must begin with (version, imports, namespaces, setters);
	 * the library prolog goes after them.
	 */
	private static final Pattern LEADING_DECLARATIONS = Pattern.compile("\\A(\\s*(\\(:.*?:\\)\\s*)*(xquery\\s+version|import\\s+(module|schema)|declare\\s+(namespace|default|boundary-space|ordering|construction|copy-namespaces|base-uri|decimal-format))[^;]*;)*", Pattern.DOTALL);

	public EmbBXConnection() {
		super();
	}


	public EmbBXConnection(Context context) {
		super(context);
	}

	/**
	 * Loads the source into a new BaseX database with the CreateDB command, then registers it
	 * through createDatabase(name). A closed connection throws before anything is created.
	 */
	public Database createDatabase(String name, URI source) throws XProcessorException {
		if(!isClose()){
			try {
				new CreateDB(name, source.toString()).execute(getContext());
			} catch (BaseXException e) {
				throw new XProcessorException(e);
			}
			return createDatabase(name);
		}
		throw new XProcessorException("Connection closed....");
	}

	@Override
	public Database createDatabase(String name) throws XProcessorException {
		if(!isClose()){
			// Registration order matters: getDatabaseNames follows it, and other methods read
			// entries 0 and 1 by position.
			Database d=new BXDatabase(this, getContext(),name);
			this.databaseList.add(d);
			return d;
		}
		throw new XProcessorException("Connection closed....");
	}

	public void dropDatabase(Database database) throws XProcessorException {
		drop(database);
	}

	@Override
	public void drop(Database database) throws XProcessorException {
		// the sets this connection keeps hold the databases they were read from open
		for (DataSet set : new DataSet[] { dataSet, factSet, nilFactSet, instanceSchemaDataSet, emptySet, contextMap }) {
			if (set != null) {
				set.release();
			}
		}
		// Clearing the fields makes the next getter query again. The committed prolog, the static
		// declarations and instanceURI are kept.
		dataSet = factSet = nilFactSet = instanceSchemaDataSet = emptySet = contextMap = null;
		super.drop(database);
	}

	/**
	 * The Open command makes this database the context's current one, and root paths such as
	 * `/xbrli:xbrl` in other queries resolve against it.
	 */
	@Override
	public void openDatabase(Database database) throws XProcessorException {
		try {
			new Open(database.getName()).execute(getContext());
		} catch (BaseXException e) {
			throw new XProcessorException(e);
		}
	}

	/**
	 * Reads the top-level nodes of every registered database in one query. It returns null when no
	 * database is registered.
	 */
	public DataSet getDataSet() {
		if (dataSet == null && databaseList.size()>0) {
			StringBuilder sb=new StringBuilder("declare namespace db='http://basex.org/modules/db'; declare option db:queryinfo 'true';");
			sb.append("let $a :=(");
			for(Database db:this.databaseList){
				sb.append("db:open('").append(db.getName()).append("')/* ,");
			}
			sb.append(")");
			sb.append("return $a");
			int li=sb.lastIndexOf(",");
			sb.replace(li, li+1, "");
			try {
				dataSet=getQueryExecutor(sb.toString()).execute();
			} catch (XQException e) {
				LOGGER.error(e,e);
				throw new XQRuntimeException(e);
			}
		}
		// Merging with the empty set hands each caller a fresh DataSet from a union query, in
		// document order and without duplicates. The cached set itself is never returned. If the
		// merge fails, the result is null.
		return dataSet == null ? null : merge(dataSet, emptySet());
	}

	/**
	 * Selects every child of the xbrl root except contexts, units, schemaRef, footnoteLink and
	 * linkbaseRef, together with all their descendants, so nested tuple members are included. The
	 * selection is cached once and merged on every call.
	 */
	public DataSet getFactSet() {
		if(factSet==null){
			try {
				factSet=getQueryExecutor("declare namespace xbrli='http://www.xbrl.org/2003/instance'; "
						+ "declare namespace link='http://www.xbrl.org/2003/linkbase'; /xbrli:xbrl/*[node-name() ne xs:QName('xbrli:context') and local-name() ne 'linkbaseRef' and node-name() ne xs:QName('xbrli:unit') and node-name() ne xs:QName('link:schemaRef') and node-name() ne xs:QName('link:footnoteLink')]/descendant-or-self::*").execute();
			} catch (XQException e) {
				LOGGER.error(e,e);
				throw new XQRuntimeException(e);
			}
		}
		return merge(factSet, emptySet());
	}

	/**
	 * Keeps those input elements, and their descendants, that carry a contextRef attribute.
	 * Nothing is cached, and a query error is rethrown unchecked.
	 */
	public DataSet excludeTuples(DataSet inputDataSet) throws XQRuntimeException {
		DataSet excludeTuples = null;
		System.currentTimeMillis();
		try {
			QueryExecutor qe = getQueryExecutor("declare variable $_1 external; "
				+ " $_1/descendant-or-self::*[exists(@contextRef)]");
			qe.bind("_1", inputDataSet);
			excludeTuples=qe.execute();
		} catch (XQException e) {
			LOGGER.error(e,e);
			throw new XQRuntimeException(e);
		}
		return excludeTuples;
	}

	/**
	 * Needs at least two registered databases and reads the top-level nodes of the second one.
	 * With fewer databases it returns null. Unlike the other getters, it returns the cached set
	 * itself rather than a merged copy.
	 */
	public DataSet getInstanceSchemaDataSet() throws XQRuntimeException {
		if (instanceSchemaDataSet == null && databaseList.size()>1) {
			StringBuilder sb=new StringBuilder("declare namespace db='http://basex.org/modules/db'; declare option db:queryinfo 'true';");
			sb.append("let $a :=(");
			sb.append("db:open('").append(getDatabaseNames()[1]).append("')/* ,");
			sb.append(")");
			sb.append("return $a");
			int li=sb.lastIndexOf(",");
			sb.replace(li, li+1, "");
			try {
				instanceSchemaDataSet=getQueryExecutor(sb.toString()).execute();
			} catch (XQException e) {
				LOGGER.error(e,e);
				throw new XQRuntimeException(e);
			}
		}
		return instanceSchemaDataSet;
	}

	/**
	 * Double-checked locking: the second check, made under nilFactLock, lets only one thread run
	 * the query. The query selects any element in the instance with xsi:nil='true', excluding the
	 * same element names that getFactSet excludes.
	 */
	public DataSet getXsiNilFacts(){
		if(nilFactSet==null) {
			synchronized (nilFactLock) {
				if(nilFactSet==null){
					try {
						nilFactSet=getQueryExecutor("declare namespace xbrli='http://www.xbrl.org/2003/instance'; "
								+ "declare namespace link='http://www.xbrl.org/2003/linkbase'; "
								+ "declare namespace xsi='http://www.w3.org/2001/XMLSchema-instance';"
								+ "/xbrli:xbrl/descendant-or-self::*[node-name() ne xs:QName('xbrli:context') and local-name() ne 'linkbaseRef' and node-name() ne xs:QName('xbrli:unit') and node-name() ne xs:QName('link:schemaRef') and node-name() ne xs:QName('link:footnoteLink') and (@xsi:nil='true')]").execute();
					} catch (XQException e) {
						LOGGER.error(e,e);
						throw new XQRuntimeException(e);
					}
				}
			}
		}
		return merge(nilFactSet, emptySet());
	}

	/**
	 * The prolog is inserted only when it exists, the query imports none of the three library
	 * namespaces, and the query calls a prefixed library function. Before commit, queries pass
	 * through unchanged. For example, `declare namespace a='x'; xff:f()` gets the prolog after
	 * `declare namespace a='x';`.
	 */
	public QueryExecutor getQueryExecutor(String query) {
		if (libraryPrologue != null && query != null && !LIBRARY_IMPORT.matcher(query).find() && LIBRARY_CALL.matcher(query).find()) {
			Matcher leading = LEADING_DECLARATIONS.matcher(query);
			// LEADING_DECLARATIONS can match zero characters at the start, so find succeeds and
			// the end is 0 when the query opens with its body.
			int at = leading.find() ? leading.end() : 0;
			query = query.substring(0, at) + libraryPrologue + query.substring(at);
		}
		return new QueryExecutorBX(query, getContext());
	}

	/**
	 * Holds one query and the QueryProcessor built from it at construction. Bindings, context
	 * references and namespaces are applied to that processor, so they must come before execute.
	 */
	private static class QueryExecutorBX implements QueryExecutor{

		private Context context=null;
		private String query=null;
		private QueryProcessor qp=null;

		public QueryExecutorBX(Context context) {
			this(null,context);
		}

		public QueryExecutorBX(String query, Context context) {
			this.context=context;
			setQuery(query);
		}

		/**
		 * A blank query throws. BaseX query errors keep their error QName, a stopped job becomes
		 * TimeOutError, and any other throwable becomes an XQException named f:unknown. An
		 * exception thrown inside one catch clause is not caught by the later clauses.
		 */
		@Override
		public DataSet execute() throws XQException {
			if(query!=null && !query.trim().equals("")){
				try {
					return new DataSetBX(qp, valueInTime());
				} catch (QueryException e) {
					if(LOGGER.isDebugEnabled()){
					LOGGER.debug(query, e);
					}
					throw new XQException(e.qname().toJava(), e.getLocalizedMessage(), e);
				}catch(JobException pex){
					if(LOGGER.isDebugEnabled()){
						LOGGER.debug( " query took more than "+BasexXpPolicy.get().getQueryTimeoutMs()+" ms \n query: "+query,pex);
					}
					throw new TimeOutError("Processing aborted due to query timeout");
				} catch(Throwable t){
					if(LOGGER.isDebugEnabled()){
						LOGGER.debug(query, t);
					}
					throw new XQException(new QName("f","unknown"), t.getLocalizedMessage(), t);
				}
			}else{
				throw new RuntimeException("No Query to execute.......");
			}
		}

		/**
		 * Reads the query's value; a query still running after the policy's timeout is stopped.
		 */
		private Value valueInTime() throws QueryException {
			long timeout = BasexXpPolicy.get().getQueryTimeoutMs();
			Timer timer = null;
			if (timeout > 0) {
				final QueryProcessor running = qp;
				timer = new Timer(true);
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						running.timeout();
					}
				}, timeout);
			}
			try {
				return qp.value();
			} finally {
				if (timer != null) {
					timer.cancel();
				}
			}
		}

		/**
		 * Builds a new processor for the new query, so bindings made before this call do not carry
		 * over.
		 */
		public void setQuery(String query) {
			this.query=query;
			qp=initQueryProcessor();
		}

		/**
		 * Sets the data set's binding as the query's context value, so relative and root paths
		 * start from those nodes.
		 */
		@Override
		public void reference(DataSet dataset) throws XQException{
			if(qp!=null){
				try {
					qp.context(dataset.getBinding());
				} catch (QueryException e) {
					throw new XQException(e.qname().toJava(), e.getMessage(), e);
				}
			}else{throw new RuntimeException("No Query to reference.......");}
		}

		/**
		 * DataSet values are sent to the overload that binds their underlying binding. Other
		 * values go to BaseX with the given type name.
		 */
		public void bind(String name, Object val, String type) throws XQException{
			if(val instanceof DataSet){
				bind(name, (DataSet)val, type);
				return;
			}
			if(qp!=null){
				try {
					qp.bind(name, val, type);
				} catch (QueryException e) {
					throw new XQException(e.qname().toJava(), e.getMessage(), e);
				}
			}else{throw new RuntimeException("No Query to bind.......");}
		}

		public void bind(String name, DataSet val, String type) throws XQException{
			if(qp!=null){
			try {
				qp.bind(name, val.getBinding(),type);
			} catch (QueryException e) {
				throw new XQException(e.qname().toJava(), e.getMessage(), e);
			}	
			}else{throw new RuntimeException("No Query to bind.......");}
		}

		@Override
		public void bind(String name, Object val) throws XQException{
			if(val instanceof DataSet){
				bind(name, (DataSet)val);
			}else{
				if(qp!=null){
					try {
						qp.bind(name, val);
					} catch (QueryException e) {
						throw new XQException(e.qname().toJava(), e.getMessage(), e);
					}	
				}else{throw new RuntimeException("No Query to bind.......");}
			}
		}

		@Override
		public void bind(String name, DataSet val) throws XQException{
			if(qp != null){
				try {
					qp.bind(name, val.getBinding());
				} catch (QueryException e) {
					throw new XQException(e.qname().toJava(), e.getMessage(), e);
				}
			}else{throw new RuntimeException("No Query to bind.......");}
		}

		private QueryProcessor initQueryProcessor() {
			return new QueryProcessor(replaceSchemaElementType(query), context);
		}

		/**
		 * Does nothing when no processor exists. A BaseX failure is rethrown with an empty
		 * message.
		 */
		public void declareNamespace(String prefix, String uri) throws XQException {
			if(qp==null){return;}
			try {
				qp.namespace(prefix, uri);
			} catch (QueryException e) {
				throw new XQException(e.qname().toJava(), "", e);
			}
		}

		/**
		 * Applies each blacklist pattern in array order to the whole query text, including string
		 * literals and comments. For example, `schema-element(xbrli:item)` becomes ` node() `.
		 */
		private String replaceSchemaElementType(String type){
			Matcher m=null;
			for(int i=0;i<BLACK_LIST_PATTERN.length;i++){
				m=BLACK_LIST_PATTERN[i].matcher(type);
				if(m.find()){
					type=m.replaceAll(BLACK_LIST_PATTERN_REPLACE[i]);
				}
			}
			return type;
		}

		public void release() {
			if(qp!=null){
				qp.close();
			}
		}
	}

	/**
	 * XQuery union accepts only nodes and returns them in document order without duplicates. Any
	 * failure is logged and returns null rather than throwing.
	 */
	public DataSet merge(DataSet first, DataSet second) {
		DataSet mergeSet=null;
		System.currentTimeMillis();
		try {
			QueryExecutor qe = getQueryExecutor("declare variable $_1 external;declare variable $_2 external; ($_1 union $_2)");
			qe.bind("_1", first);
			qe.bind("_2", second);
			mergeSet=qe.execute();
		} catch (XQException e) {
			LOGGER.error(e,e);
		}
		return mergeSet;
	}

	/**
	 * Keeps the items of the first set, in their order, that are not the same nodes as any in the
	 * second set. Returns null on failure.
	 */
	public DataSet minus(DataSet first, DataSet second) {
		DataSet subSet=null;
		try {
			QueryExecutor qe = getQueryExecutor("declare variable $_1 external;declare variable $_2 external; $_1[not(. intersect $_2)] ");
			qe.bind("_1", first);
			qe.bind("_2", second);
			subSet=qe.execute();
		} catch (XQException e) {
			LOGGER.error(e,e);
		}
		return subSet;
	}

	/**
	 * Keeps the nodes present in both sets by identity, in document order. Returns null on
	 * failure.
	 */
	public DataSet intersect(DataSet first, DataSet second) {
		DataSet subSet=null;
		try {
			QueryExecutor qe = getQueryExecutor("declare variable $_1 external;declare variable $_2 external; $_1 intersect $_2");
			qe.bind("_1", first);
			qe.bind("_2", second);
			subSet=qe.execute();
		} catch (XQException e) {
			LOGGER.error(e,e);
		}
		return subSet;
	}

	/**
	 * Cached after the first success. If the query fails, the field stays null and the next call
	 * tries again.
	 */
	public DataSet emptySet() {
		if (emptySet == null) {
			try {
				QueryExecutor qe = getQueryExecutor("()");
				emptySet = qe.execute();
			} catch (XQException e) {
				LOGGER.error(e, e);
			}
		}
		return emptySet;
	}

	/**
	 * `array{}` makes one array whose members are all items of the bound set.
	 */
	public DataSet toSequenceofArrays(DataSet ds) {
		DataSet d=null;
		try {
			QueryExecutor qe = getQueryExecutor("declare variable $ext external; (array{$ext})");
			qe.bind("ext", ds.getBinding());
			d = qe.execute();
		} catch (XQException e) {
			LOGGER.error(e,e);
		}
		return d;
	}


	public Class<? extends JavaFunctionLibrary> getJavaFunctionLibraryClass() {
		return XFunctionsLibrary.class;
	}

	/**
	 * Each of these factories wraps the given set in the matching BX view without running a query.
	 */
	public DataSet getBASDataSet(DataSet dataSets) {		
		return new DataSetBXBAS(dataSets);
	}

	public DataSetVA getVADataSet(DataSet dataSets) {
		return new DataSetBXVA(dataSets);
	}

	public DataSetEA getEADataSet(DataSet dataSets) {
		return new DataSetBXEA(dataSets);
	}	

	public DataSetCA getCADataSet(DataSet dataSets) {
		return new DataSetBXCA(dataSets);
	}	

	public DataSetFormula getFormulaDataSet(DataSet dataSets) {
		return new DataSetBXFormula(dataSets);
	}

	public DataSetTableCell getTableCellDataSet(DataSet dataSet) {
		return new DataSetBXTableCell(dataSet);
	}

    /**
     * Expects an Object[] whose elements are themselves Object[]; any other shape throws
     * ClassCastException. Each inner array becomes a set of string forms, so {{"a","b","a"},{"c"}}
     * yields [{a,b},{c}].
     */
    public List<Set<String>> getSetOfListFromArrayOfArray(Object obj) throws XQException {
        List<Set<String>> listArray = new ArrayList<>(10);
        Object[] arO=(Object[])obj;
        for(Object ar:arO){
        	Object[] other=(Object[])ar;
        	Set<String> setStr = new HashSet<>();
        	for(Object oth:other)setStr.add(oth.toString());
        	listArray.add(setStr);
        }
        return listArray;
    }

	/**
	 * The query creates a java.util.HashMap through BaseX's Java binding and puts each context
	 * element under its id string. The returned set holds the map. The result is cached, and a
	 * failure is rethrown unchecked.
	 */
	public DataSet getConextIdMap() {
		if(contextMap==null){
			DataSet d=null;
			try {
				QueryExecutor qe = getQueryExecutor("declare namespace fw = \"java.util.HashMap\"; "
						+ "declare namespace xbrli='http://www.xbrl.org/2003/instance'; "
						+ " let $file := fw:new() "
						+ "let $a := ( /xbrli:xbrl/xbrli:context/(fw:put($file,string(@id),.))) "
						+ "return $file");
				d = qe.execute();
			} catch (XQException e) {
				LOGGER.error(e,e);
				throw new XQRuntimeException(e);
			}
			contextMap=d;
			return contextMap;
		}else{
			return contextMap;
		}
	}

	/**
	 * Names are returned in registration order. Index 0 and index 1 feed the static declarations
	 * and getInstanceSchemaDataSet.
	 */
	public String[] getDatabaseNames(){
		String[] names=new String[getDatabases().size()];
		for (int i=0;i<names.length;i++) {
			names[i]=getDatabases().get(i).getName();
		}
		return names;
	}

	
	
	/**
	 * Returns only the xfi library location.
	 */
	public String getBasexFuncLibPath() {
		return XFI_LIBRARY_SYSTEM_ID;
	}

	public String getInstanceURI() {
		return instanceURI;
	}

	/**
	 * Runs once per connection. isCommitted is set even if the instance URI lookup failed.
	 */
	@Override
	public void commit(){
		if(!isCommitted){
			loadLibraryModule();
			initializeInstanceURL();
			isCommitted=true;
		}
	}

	/**
	 * Rebuilds the prolog on each call. The prolog holds three module imports at the class-path
	 * locations, the prefix declarations, $xfi:xbrlapi bound to an empty string, and the static
	 * variables. The method always returns true.
	 */
	public boolean loadLibraryModule() {
		libraryPrologue = (" import module \"http://www.xbrl.org/2008/function/instance\" at \""+XFI_LIBRARY_SYSTEM_ID
				+ "\"; import module \"http://www.xbrl.org/2010/function/formula\" at \""+XFF_LIBRARY_SYSTEM_ID
				+ "\"; import module \"http://www.irisbusiness.com/xbrl\" at \""+IRIS_FUNCTION_LIBRARY_SYSTEM_ID
				+ "\"; declare namespace xfi = 'http://www.xbrl.org/2008/function/instance'; declare namespace xff = 'http://www.xbrl.org/2010/function/formula';"
				+ " declare namespace iris = 'http://www.irisbusiness.com/xbrl';"
				+ " declare variable $xfi:xbrlapi := '';"
				+ " "+this.getStaticVariableDeclarations()
				+ " ");
		return true;
	}
	
	/**
	 * instanceURI is set to the empty string first, so a failed query, which is only logged,
	 * leaves it empty rather than null.
	 */
	private void initializeInstanceURL(){
		try{
			this.instanceURI="";
			QueryExecutor qe=this.getQueryExecutor("declare namespace xbrli=\"http://www.xbrl.org/2003/instance\"; fn:document-uri(root(/xbrli:xbrl))");
			DataSet d = qe.execute();
			this.instanceURI=!d.isEmpty()? d.getValue().toString():"";
			d.release();
		}catch(Exception exp){
			LOGGER.error(exp,exp);
		}
	}


	/**
	 * Declarations are written only when exactly two databases exist; otherwise the empty string
	 * is cached. With names ["a","b"], $xfi:ins and $xfi:sch become 'b' and $xfi:lin becomes 'a'.
	 */
	public String getStaticVariableDeclarations() {
		if(staticVariableDeclaration == null){
			StringBuilder sb=new StringBuilder("");
		String[] dbsNames = getDatabaseNames();
		if(dbsNames!=null && dbsNames.length == 2){
			sb.append(" declare variable $").append("xfi:ins").append(" := '")
			.append(dbsNames[1]).append("';\n");
			sb.append(" declare variable $").append("xfi:sch").append(" := '")
			.append(dbsNames[1]).append("';\n");
			sb.append(" declare variable $").append("xfi:lin").append(" := '")
			.append(dbsNames[0]).append("';\n");
		}
		staticVariableDeclaration=sb.toString();
		}
		return staticVariableDeclaration;
	}
	
	/**
	 * Evaluates the expression against all database nodes and casts the single result to a javax
	 * QName. A query error is logged and returns null.
	 */
	public QName processQNameExpression(String qNmExpression){
		QueryExecutor qe = this.getQueryExecutor(qNmExpression);
		try{
			qe.reference(this.getDataSet());
			return (QName)qe.execute().getValue();
		}catch(XQException e){
			LOGGER.error(e,e);
		}
		return null;
	}

	/**
	 * Wraps one Data item in a set directly, without running a query.
	 */
	public DataSet getDataSet(Data data) {
		return new SimpleDataSetBX(data);
	}

}
