/*
 * Preparses W3C XML Schemas with Xerces and builds a SAX parser that validates against them. A
 * static initializer preparses the bundled schema-for-schemas and every source from
 * `Application.getGrammarSource()` once per class load, and keeps them in a read-only list. Each
 * instance copies those grammars into its own pool. That pool backs the schema loader, the
 * preparser, the `GrammarStore` and the parser built lazily by `getParser`. `preparse` adds
 * grammars to the same pool through the resolver given to `setEntityResolver`. When validation is
 * on, diagnostics go to the `ErrorTrace` from `setErrorTrace`, which must be set before
 * preparsing.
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
import org.apache.xerces.xni.grammars.XMLGrammarPool;
import org.apache.xerces.xni.parser.XMLErrorHandler;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.apache.xerces.xni.parser.XMLParseException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Implementation of grammar machine.
 *
 */
public class GrammarMachineImpl implements GrammarMachine {

	/**
	 * Per-instance preparser; its grammar pool is the one the SAX parser from `getParser`
	 * validates against.
	 */
	protected XMLGrammarPreparser preparser = null;
	protected XMLSchemaLoader xmlSchemaLoader = null;
	private SymbolTable symbolTable = null;
	/**
	 * Volatile so the double-checked creation in `getParser` publishes a fully configured parser
	 * to other threads.
	 */
	private volatile SAXParser parser = null;
	/**
	 * Grammars shared by all instances, filled once by the static initializer and then copied into
	 * each instance's pool.
	 */
	private static List<Grammar> _sharedGrammars = null;
	private GrammarStore grammarStore = null;
	private ErrorTrace errorTrace = null;
	private final PipitPolicy pPolicy;

	private static final int DEFAULT_BUFFER_SIZE = 8192;

	static {
		initializeCommonGrammar();
	}

	/**
	 * Builds the shared grammar list under the class lock; the null check means only the first
	 * call does the work.
	 */
	private static void initializeCommonGrammar() {
		synchronized (GrammarMachineImpl.class) {
			if (_sharedGrammars == null) {
				// Throwaway preparser used only here; passing a null loader lets Xerces use its
				// built-in loader for the XML Schema type.
				XMLGrammarPreparser preparser = new XMLGrammarPreparser(new SymbolTable(2039));
				preparser.registerPreparser("http://www.w3.org/2001/XMLSchema", null);
				List<String> src = Application.getInstance().getGrammarSource();
				InputStream is = GrammarMachineImpl.class.getResourceAsStream("baseGrammar/s4s.xsd");
				// Slot 0 holds the schema-for-schemas and the configured sources follow it, so
				// three sources give an array of four grammars.
				Grammar[] grArr = new Grammar[src.size() + 1];
				try {
					// The classpath `grammar` directory serves as the system id for the bundled
					// schema and as the root of a non-caching local repository, so its imports
					// resolve to local files.
					URI base = Application.class.getClassLoader().getResource("grammar").toURI();
					preparser.setEntityResolver(new EntityResolverImpl(new LocalRepoImpl(base, false)));
					grArr[0] = preparser.preparseGrammar("http://www.w3.org/2001/XMLSchema",
							new XMLInputSource(null, base.toString(), base.toString(), is, "UTF-8"));
					for (int i = 0; i < src.size(); i++) {
						grArr[i + 1] = preparser.preparseGrammar("http://www.w3.org/2001/XMLSchema",
								new XMLInputSource(src.get(i), src.get(i), src.get(i)));
					}
				} catch (XNIException e) {
					// Every failure becomes a `GrammarPreparationError`; thrown from static
					// initialization, it makes loading this class fail.
					throw new GrammarPreparationError(e);
				} catch (IOException e) {
					throw new GrammarPreparationError(e);
				} catch (URISyntaxException e) {
					throw new GrammarPreparationError(e);
				}
				// The list is read-only so instances can iterate it but not change the shared set.
				_sharedGrammars = new ReadOnlyList<Grammar>(grArr);
			}
		}
	}

	public GrammarMachineImpl(SymbolTable symbolTable, PipitPolicy policy) {
		this.pPolicy = policy;
		this.symbolTable = symbolTable;
		this.preparser = new XMLGrammarPreparser(this.symbolTable);
		this.xmlSchemaLoader = new XMLSchemaLoader(this.symbolTable);

		// One policy flag turns on the error handler, full schema checking, schema validation and
		// the validation feature together.
		final boolean status = pPolicy.isValidationOn();
		if (status) {
			this.preparser.setErrorHandler(new XMLErrorHandler() {
				@Override
				public void warning(String domain, String key, XMLParseException exp) throws XNIException {
					// Warnings whose message matches a configured pattern are dropped; the rest
					// are recorded with the location details of the exception.
					if(!Utility.matchAnyWarningPattern(exp.getMessage()))
						errorTrace.hoardWarning("-1", exp.getLineNumber(), exp.getColumnNumber(), exp.getMessage(),
							exp.getPublicId(), exp.getLiteralSystemId());
				}

				@Override
				public void fatalError(String domain, String key, XMLParseException exp) throws XNIException {
					if(!Utility.matchAnyErrorPattern(exp.getMessage()))
						errorTrace.hoardError("-1", exp.getLineNumber(), exp.getColumnNumber(), exp.getMessage(),
							exp.getPublicId(), exp.getBaseSystemId());
				}

				@Override
				public void error(String domain, String key, XMLParseException exp) throws XNIException {
					if(!Utility.matchAnyErrorPattern(exp.getMessage()))
						errorTrace.hoardError("-1", exp.getLineNumber(), exp.getColumnNumber(), exp.getMessage(),
							exp.getPublicId(), exp.getLiteralSystemId());
				}
			});
		}
		// The pool is set up last, after the loader is registered and the features are set.
		registerSchemaParser();
		setHonourAllSchema(true);
		setNamespacesFeatures(true);
		setSchemaFullChecking(status);
		setValidateSchema(status);
		setValidationFeatures(status);
		this.preparser.setLocale(pPolicy.getSchemaLocale());
		initializeGrammarPool();
	}

	public GrammarMachineImpl() {
		// Uses a fresh symbol table and the default policy.
		this(new SymbolTable(2039), new PipitPolicy());
	}

	private void registerSchemaParser() {
		this.preparser.registerPreparser("http://www.w3.org/2001/XMLSchema", xmlSchemaLoader);
	}

	private void setNamespacesFeatures(boolean status) {
		this.preparser.setFeature("http://xml.org/sax/features/namespaces", status);
	}

	private void setValidationFeatures(boolean status) {
		this.preparser.setFeature("http://xml.org/sax/features/validation", status);
	}

	private void setValidateSchema(boolean status) {
		this.preparser.setFeature("http://apache.org/xml/features/validation/schema", status);
	}

	private void setSchemaFullChecking(boolean status) {
		this.preparser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", status);
	}

	private void setHonourAllSchema(boolean status) {
		this.preparser.setFeature("http://apache.org/xml/features/honour-all-schemaLocations", true);
	}

	// Initialize internal grammar pool used by currently used xml parser.
	private void initializeGrammarPool() throws GrammarInitializationError {

		// Each instance gets its own pool, so grammars preparsed through one instance are not
		// visible to the others.
		XMLGrammarPoolImpl grammarPool = new XMLGrammarPoolImpl();
		for (Grammar g : _sharedGrammars) {
			grammarPool.putGrammar(g);
		}
		setGrammarStore(new GrammarStoreImpl(grammarPool));
		// The loader and the preparser share one pool, so newly preparsed grammars land there and
		// imports can be found there.
		setGrammarPool(grammarPool);
	}

	private void setGrammarPool(XMLGrammarPool grammarPool) {
		this.xmlSchemaLoader.setProperty("http://apache.org/xml/properties/internal/grammar-pool", grammarPool);
		this.preparser.setGrammarPool(grammarPool);
	}

	@Override
	public void setEntityResolver(EntityResolver entityResolver) {
		this.preparser.setEntityResolver(entityResolver);
	}

	@Override
	public void preparse(URI uri) throws XMLException, MalformedURLException, IOException {
		// The class-wide lock serializes preparsing across all instances and parser creation.
		synchronized (GrammarMachineImpl.class) {
			try {
				// The resolver set through `setEntityResolver` must be the pipit `EntityResolver`
				// type, because this line casts to it and calls `resolveURI` to build the input
				// source. Xerces failures become `XMLException` naming the URI.
				preparser.preparseGrammar("http://www.w3.org/2001/XMLSchema",
						((EntityResolver) preparser.getEntityResolver()).resolveURI(uri));
			} catch (XNIException e) {
				throw new XMLException("Invalid Taxonomy file :" + uri, e);
			}
		}
	}

	@Override
	public SAXParser getParser() throws SAXNotRecognizedException, SAXNotSupportedException {
		// Returns null while no pool is attached to the preparser.
		if (this.preparser.getGrammarPool() == null) {
			return null;
		}
		// Double-checked creation, so only one parser is built per instance even when many threads
		// call this.
		if (parser == null) {
			synchronized (GrammarMachineImpl.class) {
				if (parser == null) {
				// Configured as a local and assigned to the field at the end, so other threads
				// never see a half-set-up parser.
				SAXParser parser = new SAXParser(this.symbolTable, this.preparser.getGrammarPool());
				boolean status = pPolicy.isValidationOn();

				parser.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
				parser.setFeature("http://xml.org/sax/features/namespaces", true);

				parser.setFeature("http://xml.org/sax/features/validation", status);
				parser.setFeature("http://apache.org/xml/features/validation/schema", status);
				parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", status);
				parser.setFeature("http://apache.org/xml/features/honour-all-schemaLocations", true);
				// The policy decides whether parsing goes on after a fatal error.
				parser.setFeature("http://apache.org/xml/features/continue-after-fatal-error",
						pPolicy.continueWithFatal());

				parser.setFeature("http://apache.org/xml/features/namespace-growth", true);
				// Turns off PSVI augmentation; namespace growth is enabled on the line above.
				parser.setFeature("http://apache.org/xml/features/validation/schema/augment-psvi", false);
				parser.setProperty("http://apache.org/xml/properties/locale",
						pPolicy.getSchemaLocale());
				// Sets Xerces' input buffer to 8192 characters.
				parser.setProperty("http://apache.org/xml/properties/input-buffer-size",
						new Integer(GrammarMachineImpl.DEFAULT_BUFFER_SIZE));
				this.parser = parser;
				}
			}
		}
		return parser;
	}

	@Override
	public GrammarStore getGrammarStore() {
		return this.grammarStore;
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
