/*
 * Preloads the Inline XBRL 1.0 and 1.1 schemas into two static Xerces grammar pools, then
 * validates request documents against them. loadGrammar fills and locks both pools, and it must
 * run before validateIXBRL, which only reads them. Each prepare method builds a schema preparser
 * that resolves imports and includes through the local repository and sends every grammar it
 * builds into its version's pool. validateIXBRL picks a pool from the request's version string and
 * parses each servicing URI in turn, with one error handler writing into the given ErrorTrace.
 */
package com.valrotra.jCComponents.ixparser.app;

import com.valrotra.jCComponents.ixparser.util.IXBRLSchemaErrorHandler;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolverImpl;
import com.valrotra.jCComponents.pipit.sax.repository.LocalRepoImpl;
import com.valrotra.jCComponents.util.NoSuchPropertyException;
import com.valrotra.jCComponents.woods.ErrorTrace;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Paths;

import javax.xml.XMLConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xerces.parsers.SAXParser;
import org.apache.xerces.parsers.XMLGrammarPreparser;
import org.apache.xerces.util.XMLGrammarPoolImpl;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.grammars.Grammar;
import org.apache.xerces.xni.grammars.XMLGrammarPool;
import org.apache.xerces.xni.parser.XMLErrorHandler;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.apache.xerces.xni.parser.XMLParseException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class IXBRLParser {
	
	private static final Logger  logger  = LogManager.getLogger(IXBRLParser.class);
	
	/**
	 * The two pools are static and shared by every validateIXBRL call; each is filled once by its
	 * prepare method and then locked.
	 */
	private static final XMLGrammarPool IXBRL_1_0_GrammarPool = new XMLGrammarPoolImpl() ;
	private static final XMLGrammarPool IXBRL_1_1_GrammarPool = new XMLGrammarPoolImpl() ;
	
	// This api will prepare grammer for both the version of ixbrl 1.0, 1.1
	public static void loadGrammar(final String repo){
		// Exceptions are only logged, so callers get no signal; if the 1.0 step throws, the 1.1
		// step is skipped and its pool stays empty.
		try {
			prepareIXBRL_1_0_Grammar(repo);
			prepareIXBRL_1_1_Grammar(repo);
		} catch (XNIException | IOException | NoSuchPropertyException
				| URISyntaxException e) {
			logger.error(e);
		}
	}

	private static void prepareIXBRL_1_0_Grammar(final String repo)
			throws XNIException, IOException, NoSuchPropertyException,
			URISyntaxException {
		XMLGrammarPreparser preparser = new XMLGrammarPreparser() ;
		XMLGrammarPoolImpl grammarPool = new XMLGrammarPoolImpl() ;
		// Schema imports and includes are looked up through the repository rooted at repo.
		preparser.setEntityResolver(new EntityResolverImpl(new LocalRepoImpl(repo)));
		// Every warning, error and fatal error is dropped, and with continue-after-fatal-error set
		// below, preparsing goes on past faults in the schema set.
		preparser.setErrorHandler(new XMLErrorHandler() {
			
			@Override
			public void warning(String domain, String key, XMLParseException exception) throws XNIException {}
			
			@Override
			public void fatalError(String domain, String key, XMLParseException exception) throws XNIException {}
			
			@Override
			public void error(String domain, String key, XMLParseException exception) throws XNIException {}
		});
		preparser.registerPreparser(XMLConstants.W3C_XML_SCHEMA_NS_URI, null) ;
		// Grammars the preparser builds, including imported ones, go into the static 1.0 pool
		// through this property.
		preparser.setProperty("http://apache.org/xml/properties/internal/grammar-pool", IXBRL_1_0_GrammarPool);
		preparser.setFeature("http://xml.org/sax/features/namespaces", true);
		preparser.setFeature("http://xml.org/sax/features/validation", false) ;
		preparser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) ;
		// Makes Xerces load every schemaLocation given for a namespace, not only the first one it
		// meets.
		preparser.setFeature("http://apache.org/xml/features/honour-all-schemaLocations", true) ;
		preparser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false) ;
		preparser.setFeature("http://apache.org/xml/features/validation/schema", false) ;
		preparser.setFeature("http://apache.org/xml/features/continue-after-fatal-error", true) ;
		
		// The relative name is resolved against this class's package on the classpath.
		InputStream inputStream = IXBRLParser.class.getResourceAsStream("1_0/xhtml-inlinexbrl-1_0.xsd");
		// The bundled stream supplies the bytes, while the published URL is passed as public,
		// system and base id, so relative references inside the schema resolve against that URL
		// through the entity resolver.
		Grammar grammar = preparser.preparseGrammar(XMLConstants.W3C_XML_SCHEMA_NS_URI, new XMLInputSource("http://www.xbrl.org/2008/inlineXBRL/xhtml-inlinexbrl-1_0.xsd", "http://www.xbrl.org/2008/inlineXBRL/xhtml-inlinexbrl-1_0.xsd", "http://www.xbrl.org/2008/inlineXBRL/xhtml-inlinexbrl-1_0.xsd", inputStream, "UTF-8"));
		grammarPool.putGrammar(grammar);
		preparser.setGrammarPool(grammarPool);
		if(inputStream != null)
			inputStream.close();
		// Once locked, the pool accepts no further grammars, so later validation runs only read
		// what was preloaded here.
		IXBRL_1_0_GrammarPool.lockPool();
	}
	
	/**
	 * Same steps as the 1.0 method, but for the 2013 schema and the 1.1 pool; the returned grammar
	 * is not kept, because the pool property already collects it.
	 */
	private static void prepareIXBRL_1_1_Grammar(final String repo)		
			throws XNIException, IOException, NoSuchPropertyException,
			URISyntaxException {
		XMLGrammarPreparser preparser = new XMLGrammarPreparser() ;
		preparser.registerPreparser(XMLConstants.W3C_XML_SCHEMA_NS_URI, null) ;
		preparser.setProperty("http://apache.org/xml/properties/internal/grammar-pool", IXBRL_1_1_GrammarPool);
		preparser.setErrorHandler(new XMLErrorHandler() {
			
			@Override
			public void warning(String domain, String key,
					XMLParseException exception) throws XNIException {
			}
			
			@Override
			public void fatalError(String domain, String key,
					XMLParseException exception) throws XNIException {
			}
			
			@Override
			public void error(String domain, String key,
					XMLParseException exception) throws XNIException {
			}
		});
		preparser.setEntityResolver(new EntityResolverImpl(new LocalRepoImpl(repo)));
		preparser.setFeature("http://xml.org/sax/features/namespaces", true);
		preparser.setFeature("http://xml.org/sax/features/validation", false) ;
		preparser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) ;
		preparser.setFeature("http://apache.org/xml/features/honour-all-schemaLocations", true) ;
		preparser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false) ;
		preparser.setFeature("http://apache.org/xml/features/validation/schema", false) ;
		preparser.setFeature("http://apache.org/xml/features/continue-after-fatal-error", true) ;
		
		InputStream inputStream = IXBRLParser.class.getResourceAsStream("1_1/xhtml-inlinexbrl-1_1.xsd");
		preparser.preparseGrammar(XMLConstants.W3C_XML_SCHEMA_NS_URI, new XMLInputSource("http://www.xbrl.org/2013/inlineXBRL/xhtml-inlinexbrl-1_1.xsd", "http://www.xbrl.org/2013/inlineXBRL/xhtml-inlinexbrl-1_1.xsd", "http://www.xbrl.org/2013/inlineXBRL/xhtml-inlinexbrl-1_1.xsd", inputStream, "UTF-8"));
		
		if(inputStream != null)
			inputStream.close();
		IXBRL_1_1_GrammarPool.lockPool();
	}
	/**
	 * Validates every servicing URI of the request against the preloaded pool for its version and
	 * reports problems into errorTrace.
	 */
	public static void validateIXBRL(IXBRLRequest request,
			ErrorTrace errorTrace) throws SAXException, IOException {
		SAXParser saxParser = new SAXParser();
		saxParser.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
		saxParser.setFeature("http://xml.org/sax/features/namespaces", true);
		saxParser.setFeature("http://xml.org/sax/features/validation", true);
		saxParser.setFeature("http://apache.org/xml/features/validation/schema-full-checking",true);
		saxParser.setFeature("http://apache.org/xml/features/honour-all-schemaLocations", false);
		saxParser.setFeature("http://apache.org/xml/features/validation/schema",true);
		// Together with schema validation, this lets the parser keep reporting after the first
		// fatal fault instead of stopping.
		saxParser.setFeature("http://apache.org/xml/features/continue-after-fatal-error", true);
		saxParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// do not resolve external entities declared in the validated documents
		saxParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		// Only the exact string "1.0" selects the 1.0 pool; "1.1", null or any other value falls
		// through to the 1.1 pool.
		if("1.0".equals(request.getVersion()))
			saxParser.setProperty("http://apache.org/xml/properties/internal/grammar-pool", IXBRL_1_0_GrammarPool);
		else
			saxParser.setProperty("http://apache.org/xml/properties/internal/grammar-pool", IXBRL_1_1_GrammarPool);
		
		IXBRLSchemaErrorHandler errorHandler = new IXBRLSchemaErrorHandler();
		errorHandler.setErrorTrace(errorTrace);
			
		// Files are parsed one after another with the same parser and handler; an exception thrown
		// by parse ends the loop and propagates to the caller.
		for (URI servicingURI : request.getServicingURI()) {
			InputSource inputSource = new InputSource(servicingURI.toString());
			inputSource.setEncoding("UTF-8");
			// Tags reported errors with the bare file name, e.g. file:/data/in/report.html gives
			// report.html; Paths.get needs a URI whose scheme has an installed file system
			// provider, such as file.
			errorHandler.setErrorLogSystemId(Paths.get(servicingURI).getFileName().toString());
			saxParser.setErrorHandler(errorHandler);
			saxParser.parse(inputSource) ;
		}
	}

}
