/*
 * Builds and hands out two locked Xerces grammar pools, one for the Inline XBRL 1.0 schema and one
 * for 1.1. Each pool is preparsed once from a bundled XSD, with references resolved through a
 * repository. getInstance lazily creates one shared instance from the first repo it is given, and
 * getGrammarPoolByVersion picks a pool by version string. Empty error handlers discard preparse
 * diagnostics, while I/O or setup failures abort construction.
 */
package com.valrotra.jCComponents.ixparser.app;

import com.valrotra.jCComponents.pipit.sax.parser.EntityResolverImpl;
import com.valrotra.jCComponents.pipit.sax.repository.LocalRepoImpl;
import com.valrotra.jCComponents.util.NoSuchPropertyException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.tika.exception.UnsupportedFormatException;
import org.apache.xerces.parsers.XMLGrammarPreparser;
import org.apache.xerces.util.XMLGrammarPoolImpl;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.grammars.Grammar;
import org.apache.xerces.xni.grammars.XMLGrammarPool;
import org.apache.xerces.xni.parser.XMLErrorHandler;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.apache.xerces.xni.parser.XMLParseException;

public class IXBRLGrammarPool {

	private static final Logger logger = LogManager.getLogger(IXBRLGrammarPool.class);
	/**
	 * Set only by getInstance, and it stays null when construction throws, so a later call tries
	 * again.
	 */
	private static IXBRLGrammarPool ixbrlGrammarPool = null;

	private final XMLGrammarPool iXBRL_1_0_GrammarPool;
	private final XMLGrammarPool iXBRL_1_1_GrammarPool;

	/**
	 * Always throws after creating the pools, so an instance can only come from the repo
	 * constructor.
	 */
	private IXBRLGrammarPool() throws UnsupportedFormatException {
		iXBRL_1_0_GrammarPool = new XMLGrammarPoolImpl();
		iXBRL_1_1_GrammarPool = new XMLGrammarPoolImpl();

		throw new org.apache.tika.exception.UnsupportedFormatException("");
	}

	private IXBRLGrammarPool(String repo) {
		iXBRL_1_0_GrammarPool = new XMLGrammarPoolImpl();
		iXBRL_1_1_GrammarPool = new XMLGrammarPoolImpl();

		try {
			prepareIXBRL_1_0_Grammar(repo);
			prepareIXBRL_1_1_Grammar(repo);
		} catch (XNIException | IOException | NoSuchPropertyException | URISyntaxException e) {
			logger.error(e);
			throw new IllegalStateException(e);
		}
	}

	private void prepareIXBRL_1_0_Grammar(String repo) throws XNIException, IOException, NoSuchPropertyException, URISyntaxException {
		XMLGrammarPreparser preparser = new XMLGrammarPreparser();
		XMLGrammarPoolImpl grammarPool = new XMLGrammarPoolImpl();

		preparser.setEntityResolver(new EntityResolverImpl(new LocalRepoImpl(repo)));
		// The empty handlers drop every warning and error, so a schema problem shows up only if
		// preparsing throws.
		preparser.setErrorHandler(new XMLErrorHandler() {

			public void warning(String domain, String key, XMLParseException exception) throws XNIException {
			}

			public void fatalError(String domain, String key, XMLParseException exception) throws XNIException {
			}

			public void error(String domain, String key, XMLParseException exception) throws XNIException {
			}
		});
		preparser.registerPreparser("http://www.w3.org/2001/XMLSchema", null);

		// The field pool receives the preparsed grammar through this property, and it is the pool
		// getGrammarPoolByVersion returns for "1.0".
		preparser.setProperty("http://apache.org/xml/properties/internal/grammar-pool", iXBRL_1_0_GrammarPool);

		preparser.setFeature("http://xml.org/sax/features/namespaces", true);
		preparser.setFeature("http://xml.org/sax/features/validation", false);
		preparser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// honour-all-schemaLocations loads every location given for a namespace; validation
		// features are off because only the grammar is being built.
		preparser.setFeature("http://apache.org/xml/features/honour-all-schemaLocations", true);
		preparser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
		preparser.setFeature("http://apache.org/xml/features/validation/schema", false);

		// The name is resolved against the package of IXBRLParser. The XBRL address below is used
		// as public, literal and base system id, so relative includes resolve against it through
		// the entity resolver.
		InputStream is = IXBRLParser.class.getResourceAsStream("1_0/xhtml-inlinexbrl-1_0.xsd");
		try {
			Grammar grammar = preparser.preparseGrammar(
					"http://www.w3.org/2001/XMLSchema",
					new XMLInputSource("http://www.xbrl.org/2008/inlineXBRL/xhtml-inlinexbrl-1_0.xsd",
							"http://www.xbrl.org/2008/inlineXBRL/xhtml-inlinexbrl-1_0.xsd",
							"http://www.xbrl.org/2008/inlineXBRL/xhtml-inlinexbrl-1_0.xsd", is, "UTF-8"));

			grammarPool.putGrammar(grammar);
			preparser.setGrammarPool(grammarPool);
		} finally {
			if (is != null) {
				is.close();
			}
		}

		// Locking stops further grammars from being stored, so the shared pool stays fixed once
		// built.
		this.iXBRL_1_0_GrammarPool.lockPool();
	}

	/**
	 * Takes the same steps as the 1.0 case with the 1.1 schema; the grammar returned by
	 * preparseGrammar is not kept here, so the pool is filled only through the grammar-pool
	 * property.
	 */
	private void prepareIXBRL_1_1_Grammar(String repo) throws XNIException, IOException, NoSuchPropertyException, URISyntaxException {
		XMLGrammarPreparser preparser = new XMLGrammarPreparser();

		preparser.registerPreparser("http://www.w3.org/2001/XMLSchema", null);

		preparser.setProperty("http://apache.org/xml/properties/internal/grammar-pool", iXBRL_1_1_GrammarPool);
		preparser.setErrorHandler(new XMLErrorHandler() {

			public void warning(String domain, String key, XMLParseException exception) throws XNIException {
			}

			public void fatalError(String domain, String key, XMLParseException exception) throws XNIException {
			}

			public void error(String domain, String key, XMLParseException exception) throws XNIException {
			}
		});
		preparser.setEntityResolver(new EntityResolverImpl(new LocalRepoImpl(repo)));
		preparser.setFeature("http://xml.org/sax/features/namespaces", true);
		preparser.setFeature("http://xml.org/sax/features/validation", false);
		preparser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		preparser.setFeature("http://apache.org/xml/features/honour-all-schemaLocations", true);
		preparser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
		preparser.setFeature("http://apache.org/xml/features/validation/schema", false);

		InputStream is = IXBRLParser.class.getResourceAsStream("1_1/xhtml-inlinexbrl-1_1.xsd");
		try {
			preparser.preparseGrammar(
					"http://www.w3.org/2001/XMLSchema",
					new XMLInputSource("http://www.xbrl.org/2013/inlineXBRL/xhtml-inlinexbrl-1_1.xsd",
							"http://www.xbrl.org/2013/inlineXBRL/xhtml-inlinexbrl-1_1.xsd",
							"http://www.xbrl.org/2013/inlineXBRL/xhtml-inlinexbrl-1_1.xsd", is, "UTF-8"));
		} finally {
			if (is != null) {
				is.close();
			}
		}

		this.iXBRL_1_1_GrammarPool.lockPool();
	}

	/**
	 * Lazy, with no locking: the first repo wins and later arguments are ignored, so
	 * getInstance(a) followed by getInstance(b) returns the pools built from a.
	 */
	public static IXBRLGrammarPool getInstance(String repo) {
		if (ixbrlGrammarPool == null) {
			ixbrlGrammarPool = new IXBRLGrammarPool(repo);
		}
		return ixbrlGrammarPool;
	}

	/**
	 * Only the exact string "1.0" selects the 1.0 pool; "1.1", null or any other value gets the
	 * 1.1 pool.
	 */
	public XMLGrammarPool getGrammarPoolByVersion(String version) {
		if ("1.0".equals(version)) {
			return this.iXBRL_1_0_GrammarPool;
		}

		return this.iXBRL_1_1_GrammarPool;
	}
}
