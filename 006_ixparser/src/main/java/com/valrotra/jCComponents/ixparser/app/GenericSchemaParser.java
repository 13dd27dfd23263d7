/*
 * Checks XHTML files against the XHTML 1.0 strict schema and separately prepares a cached XHTML
 * 1.0 grammar. A static block builds one shared namespace-aware DOM parser, with external entities
 * and DTD loading off, and one shared Validator from the bundled xhtml1-strict.xsd.
 * validateGenericSchema parses each servicing URI of a GenericSchemaRequest into a DOM and
 * validates it, sending problems into the caller's ErrorTrace. loadGrammar preparses the same
 * schema into a static grammar pool, resolving references through the given repository, and then
 * locks the pool. main is a standalone validation run that prints messages to the console.
 */
package com.valrotra.jCComponents.ixparser.app;

import com.valrotra.jCComponents.ixparser.util.IXBRLSchemaErrorHandler;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolverImpl;
import com.valrotra.jCComponents.pipit.sax.repository.LocalRepoImpl;
import com.valrotra.jCComponents.util.NoSuchPropertyException;
import com.valrotra.jCComponents.woods.ErrorTrace;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xerces.parsers.XMLGrammarPreparser;
import org.apache.xerces.util.XMLGrammarPoolImpl;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.grammars.Grammar;
import org.apache.xerces.xni.parser.XMLErrorHandler;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.apache.xerces.xni.parser.XMLParseException;
import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class GenericSchemaParser {

	private static final Logger logger = LogManager.getLogger(IXBRLParser.class);
	/**
	 * Filled by prepareXHTML_1_0_Grammar and then locked, so after the first successful load any
	 * later putGrammar on it is ignored.
	 */
	private static final XMLGrammarPoolImpl xhtml_1_0_grammarpool = new XMLGrammarPoolImpl();
	/**
	 * Shared by every validateGenericSchema call, and each call replaces its error handler; it
	 * stays null if the static block fails.
	 */
	private static Validator validator;
	private static DocumentBuilder parser;

	static {
		// If building the parser or the schema throws, the exception is only logged, so parser or
		// validator can remain null.
		try {
			DocumentBuilderFactory dmfactory = DocumentBuilderFactory.newInstance();
			dmfactory.setNamespaceAware(true);
			// Turning off external entities, external DTD loading, XInclude and entity expansion
			// stops parsing from fetching or inlining outside content that a document references.
			dmfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dmfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dmfactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dmfactory.setXIncludeAware(false);
			dmfactory.setExpandEntityReferences(false);
			parser = dmfactory.newDocumentBuilder();

			SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
			// The relative resource name is resolved against the package of IXBRLParser, the same
			// file that prepareXHTML_1_0_Grammar reads.
			Source schemaFile = new StreamSource(IXBRLParser.class.getResourceAsStream("1_1/xhtml1-strict.xsd"));
			Schema schema = factory.newSchema(schemaFile);
			validator = schema.newValidator();
		} catch (org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e) {
			logger.error("", e);
		}
	}

	/**
	 * Failures are logged and not thrown, so the caller gets no signal when the pool was left
	 * empty.
	 */
	public static void loadGrammar(String repo) {
		try {
			prepareXHTML_1_0_Grammar(repo);
		} catch (XNIException | IOException | NoSuchPropertyException | URISyntaxException e) {
			logger.error(e);
		}
	}

	private static void prepareXHTML_1_0_Grammar(String repo)
			throws XNIException, IOException, NoSuchPropertyException, URISyntaxException {
		XMLGrammarPreparser preparser = new XMLGrammarPreparser();

		// Schema imports and includes are resolved through EntityResolverImpl over the repository
		// named by repo.
		preparser.setEntityResolver(new EntityResolverImpl(new LocalRepoImpl(repo)));
		// Every warning, error or fatal error is printed to standard error and not rethrown, so
		// preparsing carries on past problems.
		preparser.setErrorHandler(new XMLErrorHandler() {

			@Override
			public void warning(String domain, String key, XMLParseException exception) throws XNIException {
				exception.printStackTrace();
			}

			@Override
			public void fatalError(String domain, String key, XMLParseException exception) throws XNIException {
				exception.printStackTrace();
			}

			@Override
			public void error(String domain, String key, XMLParseException exception) throws XNIException {
				exception.printStackTrace();
			}
		});
		preparser.registerPreparser("http://www.w3.org/2001/XMLSchema", null);

		// Giving the pool as this property makes the preparser cache the grammar it builds in that
		// pool.
		preparser.setProperty("http://apache.org/xml/properties/internal/grammar-pool", xhtml_1_0_grammarpool);

		preparser.setFeature("http://xml.org/sax/features/namespaces", true);
		preparser.setFeature("http://xml.org/sax/features/validation", false);
		preparser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// honour-all-schemaLocations loads every schemaLocation given for a namespace, not just
		// the first. Schema validation is off because only the grammar is built, and
		// continue-after-fatal-error keeps going after fatal errors.
		preparser.setFeature("http://apache.org/xml/features/honour-all-schemaLocations", true);
		preparser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
		preparser.setFeature("http://apache.org/xml/features/validation/schema", false);
		preparser.setFeature("http://apache.org/xml/features/continue-after-fatal-error", true);

		InputStream is = IXBRLParser.class.getResourceAsStream("1_1/xhtml1-strict.xsd");
		try {
			// The same W3C address serves as public, literal and base system id, so relative
			// includes inside the bundled file resolve against it and pass through the entity
			// resolver, while the bytes come from the bundled resource read as UTF-8.
			Grammar grammar = preparser.preparseGrammar(
					"http://www.w3.org/2001/XMLSchema",
					new XMLInputSource("https://www.w3.org/2002/08/xhtml/xhtml1-strict.xsd",
							"https://www.w3.org/2002/08/xhtml/xhtml1-strict.xsd",
							"https://www.w3.org/2002/08/xhtml/xhtml1-strict.xsd", is, "UTF-8"));

			xhtml_1_0_grammarpool.putGrammar(grammar);
			preparser.setGrammarPool(xhtml_1_0_grammarpool);
		} finally {
			if (is != null) {
				is.close();
			}
		}

		// Locking comes after the put, so later grammars, including those from a repeated
		// loadGrammar call, are not stored.
		xhtml_1_0_grammarpool.lockPool();
	}

	/**
	 * For each servicing URI in order, parses the file into a DOM with the shared parser and
	 * validates that DOM against the XHTML 1.0 strict schema, both reporting to one
	 * IXBRLSchemaErrorHandler tied to errorTrace. An empty list does nothing, and an exception
	 * from any file ends the loop with the later files unchecked.
	 */
	public static void validateGenericSchema(GenericSchemaRequest request, ErrorTrace errorTrace) throws SAXException, ParserConfigurationException, IOException {

		IXBRLSchemaErrorHandler errorHandler = new IXBRLSchemaErrorHandler();
		errorHandler.setErrorTrace(errorTrace);
		validator.setErrorHandler(errorHandler);

		for (URI servicingURI : request.getServicingURI()) {
			InputSource inputSource = new InputSource(servicingURI.toString());
			inputSource.setEncoding("UTF-8");
			// Paths.get(URI) needs a file URI; for file:/data/report.xhtml the logged errors are
			// labelled report.xhtml.
			errorHandler.setErrorLogSystemId(Paths.get(servicingURI).getFileName().toString());
			parser.setErrorHandler(errorHandler);
			Document document = parser.parse(inputSource);
			validator.validate(new DOMSource(document));
		}

	}

	/**
	 * Standalone run that parses one local XHTML file with a default namespace-aware builder,
	 * validates it against a local schema copy and prints each message, using none of the static
	 * parser, validator or pool.
	 */
	public static void main(String[] args) {
		try {
			DocumentBuilderFactory dmfactory = DocumentBuilderFactory.newInstance();
			dmfactory.setNamespaceAware(true);

			DocumentBuilder parser = dmfactory.newDocumentBuilder();
			Document document = parser.parse(new File(
					"D:\\SAMPLE_FILES\\issues\\27-12-2021\\esef_conformance_suite_2021_Modified\\esef_conformance_suite_2021\\tests\\pure_xhtml\\G4-1-3_1\\TC3_invalid\\254900ARU0VC1WY6GJ71-2019-12-31-en.xhtml"));

			SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
			Source schemaFile = new StreamSource("D:\\SAMPLE_FILES\\issues\\28-12-2021\\xhtml1-strict.xsd");
			Schema schema = factory.newSchema(schemaFile);
			Validator validator = schema.newValidator();
			validator.setErrorHandler(new ErrorHandler() {

				@Override
				public void warning(SAXParseException exception) throws SAXException {
					System.out.println(exception.getMessage());
				}

				@Override
				public void fatalError(SAXParseException exception) throws SAXException {
					System.out.println(exception.getMessage());
				}

				@Override
				public void error(SAXParseException exception) throws SAXException {
					System.out.println(exception.getMessage());
				}
			});
			validator.validate(new DOMSource(document));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}
}
