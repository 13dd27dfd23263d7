/*
 * Preparses XML Schema grammars with Xerces and builds a SAX parser that validates against them. A
 * static block preparses, once, the schema-for-schemas and the application's grammar sources into
 * a read-only shared list. Each instance copies that list into its own grammar pool, which its
 * preparser, schema loader and parser all share, so grammars added by preparse are visible to the
 * parser. Validation follows PipitPolicy, and problems reported while preparsing are hoarded into
 * the ErrorTrace. A class-wide lock serialises static setup, preparse and parser creation across
 * all instances.
 */
package com.valrotra.jCComponents.pipit.sax.preparser;

import com.valrotra.jCComponents.grammar.GrammarStore;
import com.valrotra.jCComponents.grammar.GrammarStoreImpl;
import com.valrotra.jCComponents.pipit.application.Application;
import com.valrotra.jCComponents.pipit.application.PipitPolicy;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolver;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolverImpl;
import com.valrotra.jCComponents.pipit.sax.repository.LocalRepoImpl;
import com.valrotra.jCComponents.pipit.utils.ReadOnlyList;
import com.valrotra.jCComponents.pipit.utils.Utility;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.woods.ErrorTrace;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.xerces.impl.xs.XMLSchemaLoader;
import org.apache.xerces.parsers.SAXParser;
import org.apache.xerces.parsers.XMLGrammarPreparser;
import org.apache.xerces.util.SymbolTable;
import org.apache.xerces.util.XMLGrammarPoolImpl;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.grammars.Grammar;
import org.apache.xerces.xni.grammars.XMLGrammarDescription;
import org.apache.xerces.xni.grammars.XMLGrammarPool;
import org.apache.xerces.xni.parser.XMLErrorHandler;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.apache.xerces.xni.parser.XMLParseException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Class having the functionalities to preparse Grammar files and creates
 * parser machine to do further parsing.
 * 
 */

public class GrammarMachineImpl implements GrammarMachine {
	
	
	//Actual preparsers
	protected XMLGrammarPreparser preparser = null;
	/**
	 * Registered as the schema preparser and given the same pool, so grammars it loads land in
	 * this instance's pool.
	 */
	protected XMLSchemaLoader xmlSchemaLoader = null;
	private SymbolTable symbolTable = null;
	private volatile SAXParser parser = null;
	/**
	 * Static and read-only; every instance seeds its pool from this list.
	 */
	private static List<Grammar> _sharedGrammars = null;
	
	private GrammarStore grammarStore = null;
	private ErrorTrace errorTrace = null;
	
	/**
	 * Fixed at construction; it decides validation, locale and fatal-error handling for both the
	 * preparser and the parser.
	 */
	private final PipitPolicy pPolicy ;
	
	/**
	 * 8 * 1024 = 8192 characters, used as the parser's input buffer size.
	 */
	private static final  int DEFAULT_BUFFER_SIZE = 8*1024;
	
	//initial preparsing done in static block
	//grammar pool is shared common.
	static {
		initializeCommonGrammar();
	}
	
	/**
	 * Re-checks inside the lock because init tests the field without it. Slot 0 holds the base
	 * schema and slots 1..n hold the configured sources, so 3 sources give an array of 4.
	 */
	private static void initializeCommonGrammar(){
		synchronized ( GrammarMachineImpl.class){
			if ( _sharedGrammars == null ){
				XMLGrammarPreparser preparser = new XMLGrammarPreparser(new SymbolTable( DEFAULT_SYMBOL_TABLE_CAPACITY));
				preparser.registerPreparser(XMLGrammarDescription.XML_SCHEMA, null);
				List<String> src = Application.getInstance().getGrammarSource();
				InputStream is = GrammarMachineImpl.class.getResourceAsStream("baseGrammar/s4s.xsd");
				Grammar [] grArr = new Grammar [ src.size() + 1];
				try {
					// The classpath grammar folder serves as the system id of the base schema
					// stream, so its relative references resolve there, and as the root of the
					// repository behind the resolver.
					URI base = Application.class.getClassLoader().getResource("grammar").toURI();

					preparser.setEntityResolver( new EntityResolverImpl(new LocalRepoImpl( base ,false) ) );
					grArr [0] = preparser.preparseGrammar(XMLGrammarDescription.XML_SCHEMA , new XMLInputSource(null, base.toString() , base.toString() , is ,"UTF-8"));
					for ( int i=0;i < src.size();i++) {
						// Each source string is used as the public, literal and base id, so every
						// entry must be a location the resolver can reach.
						grArr [i+1] = preparser.preparseGrammar(XMLGrammarDescription.XML_SCHEMA , new XMLInputSource(src.get(i),src.get(i), src.get(i)));	
					}

				} catch (XNIException e) {
					// Any failure becomes a GrammarPreparationError; raised from the static block,
					// it leaves the class unusable.
					throw new GrammarPreparationError(e);
				} catch (IOException e) {
					throw new GrammarPreparationError(e);
				} catch (URISyntaxException e) {
					throw new GrammarPreparationError(e);
				}


				_sharedGrammars = new ReadOnlyList<Grammar>(grArr);
			}
		}

	}
	
	/**
	 * Calling this forces the class to load, which runs the static block if it has not run yet.
	 */
	public  static void init(){
		if ( _sharedGrammars == null )
			initializeCommonGrammar();	
	}

	/**
	 * Each instance gets its own preparser and loader over the given symbol table, and the parser
	 * later reuses the same table.
	 */
	public GrammarMachineImpl(SymbolTable symbolTable  , PipitPolicy policy) {
		this.pPolicy = policy;
		this.symbolTable = symbolTable;
		this.preparser = new XMLGrammarPreparser(this.symbolTable);
		xmlSchemaLoader = new XMLSchemaLoader(this.symbolTable);
		boolean status = pPolicy.isValidationOn();

		// The handler is installed only when validation is on. It reads errorTrace at callback
		// time, so setErrorTrace must come before preparse.
		if ( status )
		preparser.setErrorHandler(new XMLErrorHandler() {
			
			@Override
			public void warning(String domain, String key, XMLParseException exceptionOccurred)
					throws XNIException {
				// Messages that match the configured patterns are dropped. Fatal errors record the
				// base system id, while errors and warnings record the literal one.
				if (!Utility.matchAnyWarningPattern(exceptionOccurred.getMessage()))
				errorTrace.hoardWarning("-1",exceptionOccurred.getLineNumber(),exceptionOccurred.getColumnNumber(),exceptionOccurred.getMessage(), exceptionOccurred.getPublicId(),exceptionOccurred.getLiteralSystemId());
			}
			
			@Override
			public void fatalError(String domain, String key, XMLParseException exceptionOccurred)
					throws XNIException {
				if (!Utility.matchAnyErrorPattern(exceptionOccurred.getMessage()))
				errorTrace.hoardError("-1",exceptionOccurred.getLineNumber(),exceptionOccurred.getColumnNumber(),exceptionOccurred.getMessage(),exceptionOccurred.getPublicId(), exceptionOccurred.getBaseSystemId());
			}

			@Override
			public void error(String domain, String key, XMLParseException exceptionOccurred)
					throws XNIException {
				if (!Utility.matchAnyErrorPattern(exceptionOccurred.getMessage()))
				errorTrace.hoardError("-1",exceptionOccurred.getLineNumber(),
						exceptionOccurred.getColumnNumber(),exceptionOccurred.getMessage(),exceptionOccurred.getPublicId(), exceptionOccurred.getLiteralSystemId());
			}
		});

		// Features are set after the loader is registered, so they reach it as well.
		registerSchemaParser();
		setHonourAllSchema(true);
		setNamespacesFeatures(true);
		setSchemaFullChecking(status);
		setValidateSchema(status);
		setValidationFeatures(status);
		preparser.setLocale(pPolicy.getSchemaLocale());
		//Pool
		initializeGrammarPool();
	}
	
	public GrammarMachineImpl() {
		this(new SymbolTable(DEFAULT_SYMBOL_TABLE_CAPACITY)	, new PipitPolicy() );
	}
	
	private void registerSchemaParser(){
		preparser.registerPreparser(
				XMLGrammarDescription.XML_SCHEMA, xmlSchemaLoader);
	}
	
	private void setNamespacesFeatures(boolean status){
		preparser.setFeature("http://xml.org/sax/features/namespaces", status);
	}
	
	private void setValidationFeatures(boolean status){
		preparser.setFeature("http://xml.org/sax/features/validation", status);
	}
	
	private void setValidateSchema(boolean status){
		preparser.setFeature("http://apache.org/xml/features/validation/schema", status);
	}
	
	private void setSchemaFullChecking(boolean status){
		preparser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", status );
	}
	
	private void setHonourAllSchema(boolean status){
		preparser.setFeature("http://apache.org/xml/features/honour-all-schemaLocations", true);
	}
	
	/**Initializes the grammar pool and sets up the Initial store.
	 * 
	 * @throws GrammarInitializationError
	 */
	private void initializeGrammarPool()  throws GrammarInitializationError {
		// A fresh pool per instance means grammars added by preparse stay local to this instance.
		XMLGrammarPoolImpl grammarPool =  new  XMLGrammarPoolImpl();
		for ( Grammar g : _sharedGrammars)
		grammarPool.putGrammar(g);
		setGrammarStore(new GrammarStoreImpl(grammarPool));
		setGrammarPool(grammarPool);
	}
	
	/**
	 * The loader and the preparser are given the same pool, so both read from and add to one
	 * store.
	 */
	private void setGrammarPool(XMLGrammarPool grammarPool){
		xmlSchemaLoader.setProperty("http://apache.org/xml/properties/internal/grammar-pool", grammarPool);
		preparser.setGrammarPool(grammarPool);
	}

	/**
	 * preparse casts the preparser's resolver to this package's EntityResolver, so a resolver of
	 * that type must be set before preparse.
	 */
	@Override
	public void setEntityResolver(EntityResolver entityResolver) {	
		this.preparser.setEntityResolver(entityResolver);
	}
	
	/*
	 * Parses the grammar resolved from the given uri into the preparser's
	 * grammar pool.
	 */
	@Override
	public void preparse(URI uri) throws XMLException, MalformedURLException, IOException {
		// The lock is class-wide, so preparsing is serialised across all instances, not only this
		// one.
		synchronized (GrammarMachineImpl.class) {
			try {
				// Resolution goes through resolveURI, so catalog and repository rules apply.
				// Schema errors are wrapped in XMLException naming the URI, while resolution
				// IOExceptions propagate as they are.
				preparser.preparseGrammar(XMLGrammarDescription.XML_SCHEMA, ((EntityResolver)preparser.getEntityResolver()).resolveURI(uri));
			} catch (XNIException e) {
				throw new XMLException("Invalid Taxonomy file :" + uri, e);
			}
		}
	}
	
	/*
	 * Returns the parser with all grammar object associated.
	 */
	@Override
	public SAXParser getParser() throws SAXNotRecognizedException, SAXNotSupportedException  {		
		if ( preparser.getGrammarPool() == null )
			return null;

		// The parser is built once and cached, so later policy changes do not reach it.
		if ( parser == null ){
			synchronized ( GrammarMachineImpl.class){
				if ( parser == null ){
				SAXParser parser = new SAXParser(symbolTable ,  preparser.getGrammarPool());
				boolean status = pPolicy.isValidationOn();
				// Namespace handling is always on, while the validation flags mirror those given
				// to the preparser.
				parser.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
				parser.setFeature("http://xml.org/sax/features/namespaces", true);
				parser.setFeature("http://xml.org/sax/features/validation", status);
				parser.setFeature("http://apache.org/xml/features/validation/schema", status);
				parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", status);
				parser.setFeature("http://apache.org/xml/features/honour-all-schemaLocations", true);
				parser.setFeature("http://apache.org/xml/features/continue-after-fatal-error" , pPolicy.continueWithFatal());
				parser.setFeature("http://apache.org/xml/features/namespace-growth", true);
				// Post-schema-validation infoset augmentation is turned off for the parser.
				parser.setFeature("http://apache.org/xml/features/validation/schema/augment-psvi", false);
				parser.setProperty("http://apache.org/xml/properties/locale", pPolicy.getSchemaLocale());
				parser.setProperty("http://apache.org/xml/properties/input-buffer-size", new Integer (DEFAULT_BUFFER_SIZE ));
				this.parser = parser;
				}
			}
		}
		return parser;
	}

	@Override
	public GrammarStore getGrammarStore() {
		return grammarStore;
	}

	@Override
	public void setGrammarStore(GrammarStore grammarStore) {
		this.grammarStore = grammarStore;
	}

	@Override
	public ErrorTrace getErrorTrace() {
		return errorTrace;
	}

	@Override
	public void setErrorTrace(ErrorTrace errorTrace) {
		this.errorTrace = errorTrace;
	}
	
}
