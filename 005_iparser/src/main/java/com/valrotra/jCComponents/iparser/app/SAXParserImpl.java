/*
 * Parses an XML file through a local-repository entity resolver, and SAX callbacks inspect only
 * its opening elements. The handlers end the parse early by throwing a SAXException with a fixed
 * message, and the public methods catch it and read the message to decide the outcome.
 * getXSDFileName collects an XBRL instance's schemaRef targets, and isValidSchema checks for an
 * XML Schema root. processInput classifies the root as instance, schema or linkbase, and stores
 * that kind and the resolved schema URIs on this object. schemaFound, inputType and schemarefs are
 * fields of this object written by the inner handlers, so their values outlast each call.
 */
package com.valrotra.jCComponents.iparser.app;

import com.valrotra.jCComponents.pipit.application.PipitPolicy;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolver;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolverImpl;
import com.valrotra.jCComponents.pipit.sax.repository.LocalRepoImpl;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.util.URLHandler;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xerces.parsers.SAXParser;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXParserImpl {
	private static Logger logger = LogManager.getLogger(SAXParserImpl.class);

	/**
	 * Set by the handlers once a schemaRef has been recorded. getXSDFileName reads it to treat a
	 * stopping SAXException as success.
	 */
	private boolean schemaFound = false;
	private EntityResolver ER = null;

	/**
	 * A URISyntaxException from the repository location is wrapped in IllegalArgumentException, so
	 * construction fails instead of leaving ER null.
	 */
	public SAXParserImpl(PipitPolicy policy) {
		try {
			String repo = policy.getRepositoryLocation();
			ER = new EntityResolverImpl(new LocalRepoImpl(repo));
		} catch (URISyntaxException e) {
			logger.error(e, e);
			throw new IllegalArgumentException(e);
		}
	}

	// Keeps the parser from fetching external entities and DTDs
	private static void disableExternalEntities(SAXParser saxParser) throws SAXException {
		saxParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		saxParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	}

	public List<String> getXSDFileName(URI fileName) throws Exception {
		List<String> schemaRefs = null;
		// Reset on each call because the handler sets it on this shared object.
		schemaFound = false;
		try {
			schemaRefs = new ArrayList<String>(1);
			SAXParser saxParser = new SAXParser();
			disableExternalEntities(saxParser);
			Myhandler mhandler = new Myhandler(schemaRefs);
			saxParser.setContentHandler(mhandler);
			// The resolver maps the URI to an input source, and only its system id is handed to
			// the parser.
			XMLInputSource xis = ER.resolveURI(fileName);
			saxParser.parse(xis.getSystemId());
		} catch (SAXException e) {
			if (!schemaFound) {
				logger.error(e, e);
				throw new Exception(e);
			}
		} catch (IOException e) {
			logger.error(e, e);
			throw new Exception(e);
		}
		// When nothing was collected, returns the shared immutable Collections.EMPTY_LIST.
		return ((schemaRefs != null && !schemaRefs.isEmpty()) ? schemaRefs : Collections.EMPTY_LIST);
	}

	/**
	 * Expects an xbrli:xbrl root followed by schemaRef elements, and ends the parse at the first
	 * other element. A root that is not xbrl fails. Another element after a recorded schemaRef
	 * stops with success, and one before any recorded schemaRef fails with "SCHEMA NOT FOUND".
	 */
	private class Myhandler extends DefaultHandler {
		/**
		 * Starts as an empty relative URI; an xml:base on the xbrl root replaces it.
		 */
		private URI xbrlBase = URI.create("");

		public List<String> schemarefs = null;

		private boolean foundXBRL = false;

		public Myhandler(List<String> schemarefs) {
			this.schemarefs = schemarefs;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes)
				throws SAXException {
			String schema;

			if ("http://www.xbrl.org/2003/instance".equals(uri) && "xbrl".equals(localName)) {
				foundXBRL = true;
				String base = attributes.getValue("http://www.w3.org/XML/1998/namespace", "base");
				if (base != null) {
					xbrlBase = URI.create(base);
				}
			} else if ("http://www.xbrl.org/2003/linkbase".equals(uri) && "schemaRef".equals(localName)) {
				schema = attributes.getValue("http://www.w3.org/1999/xlink", "href");
				// A missing or blank href is skipped without setting schemaFound.
				if (schema != null && !"".equals(schema.trim())) {
					URI schemaBase = xbrlBase;
					String base = attributes.getValue("http://www.w3.org/XML/1998/namespace", "base");
					if (base != null) {
						// The schemaRef's own xml:base is resolved against the root's base. For
						// example, a root base "a/" and a schemaRef base "b/" give "a/b/", and the
						// href is then resolved against that.
						schemaBase = xbrlBase.resolve(base);
					}

					try {
						schemarefs.add(schemaBase.resolve(URLHandler.uriHandler(schema)).toString());
					} catch (URISyntaxException e) {
						logger.error(e, e);
						throw new SAXException("illegal schema .." + schema);
					}

					// Set only after the URI has been added, so a URISyntaxException leaves it
					// unchanged.
					schemaFound = true;
				}
			} else if (!foundXBRL) {
				throw new SAXException("NOT A VALID INSTANCE");

			} else if (schemaFound) {
				throw new SAXException("STOPPING THE PARSER");
			} else if (!schemaFound && foundXBRL) {
				throw new SAXException("SCHEMA NOT FOUND");
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
		}

		@Override
		public void startDocument() {
		}

		@Override
		public void endDocument() {
		}

		@Override
		public void characters(char cc[], int start, int len) throws SAXException {

		}

		@Override
		public void startPrefixMapping(String prefix, String uri) throws SAXException {

		}
	}

	/**
	 * Decides from the root element alone. It throws on the very first start tag, with "VALID
	 * SCHEMA" for an XML Schema schema root and "NOT A VALID SCHEMA" otherwise, so nothing past
	 * the root is read.
	 */
	private class SchemaHandler extends DefaultHandler {
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes)
				throws SAXException {
			if (uri.equals("http://www.w3.org/2001/XMLSchema") && localName.equals("schema")) {
				throw new SAXException("VALID SCHEMA");
			} else {
				throw new SAXException("NOT A VALID SCHEMA");
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
		}

		@Override
		public void startDocument() {
		}

		@Override
		public void endDocument() {
		}

		@Override
		public void characters(char cc[], int start, int len) throws SAXException {

		}

		@Override
		public void startPrefixMapping(String prefix, String uri) throws SAXException {

		}
	}

	public boolean isValidSchema(URI fileName) throws Exception {
		boolean valid = false;
		try {
			SAXParser saxParser = new SAXParser();
			disableExternalEntities(saxParser);
			SchemaHandler handler = new SchemaHandler();
			saxParser.setContentHandler(handler);
			XMLInputSource xis = ER.resolveURI(fileName);
			saxParser.parse(xis.getSystemId());
		} catch (SAXException e) {
			// Only the exact message "VALID SCHEMA" counts as success. Any other SAX error,
			// including a malformed document, becomes an XMLException that names the file.
			if (!e.getMessage().equals("VALID SCHEMA")) {
				logger.error(e, e);
				throw new XMLException(e.getMessage() + ": " + fileName.toString(), e);
			} else {
				valid = true;
			}
		} catch (IOException e) {
			logger.error(e, e);
			throw new XMLException(e.getMessage() + ": " + fileName.toString(), e);
		}
		return valid;
	}

	enum InputType {
		INSTANCE, SCHEMA, LINKBASE;
	}

	/**
	 * Stays null until processInput sees a recognized root, and InputFileHandler reads the null to
	 * know it is at the root. processInput never resets it.
	 */
	private InputType inputType = null;

	/**
	 * Collects resolved schemaRef URIs across processInput calls. getSchemaList returns this list
	 * itself.
	 */
	private List<URI> schemarefs = new ArrayList<URI>(1);

	public InputType getInputType() {
		return inputType;
	}

	public void setInputType(InputType inputType) {
		this.inputType = inputType;
	}

	public List<URI> getSchemaList() {
		return schemarefs;
	}

	/**
	 * At the root, a linkbase or schema root is recorded and parsing stops at once. An xbrl root
	 * is recorded and parsing continues so that the schemaRef children that follow can be
	 * collected. Any other root stops with "InvalidInputDocument" if its local name is instances,
	 * and with "InvalidInput" otherwise.
	 */
	private class InputFileHandler extends DefaultHandler {

		private SAXParserImpl parser = null;

		private URI xbrlBase = URI.create("");

		public InputFileHandler(SAXParserImpl parser) {
			this.parser = parser;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes)
				throws SAXException {
			String schema;

			// If inputType was already set by an earlier call, even the root element falls into
			// the else branch.
			if (parser.getInputType() == null) {

				if ("http://www.xbrl.org/2003/linkbase".equals(uri) && "linkbase".equals(localName)) {
					parser.setInputType(InputType.LINKBASE);
					throw new SAXException("ValidInput");
				} else if ("http://www.w3.org/2001/XMLSchema".equals(uri) && "schema".equals(localName)) {
					parser.setInputType(InputType.SCHEMA);
					throw new SAXException("ValidInput");
				} else if ("http://www.xbrl.org/2003/instance".equals(uri) && "xbrl".equals(localName)) {
					parser.setInputType(InputType.INSTANCE);
					String base = attributes.getValue("http://www.w3.org/XML/1998/namespace", "base");
					if (base != null) {
						xbrlBase = URI.create(base);
					}
				} else {
					if ("instances".equals(localName)) {
						throw new SAXException("InvalidInputDocument");
					}
					throw new SAXException("InvalidInput");
				}
			} else {

				// After an xbrl root, each schemaRef is resolved with the same xml:base rules as
				// in Myhandler. The first element that is not a schemaRef ends the parse with
				// "ValidInput".
				if ("http://www.xbrl.org/2003/linkbase".equals(uri) && "schemaRef".equals(localName)) {
					schema = attributes.getValue("http://www.w3.org/1999/xlink", "href");
					if (schema != null && !"".equals(schema.trim())) {
						URI schemaBase = xbrlBase;
						String base = attributes.getValue("http://www.w3.org/XML/1998/namespace", "base");
						if (base != null) {
							schemaBase = xbrlBase.resolve(base);
						}

						try {
							schemarefs.add(schemaBase.resolve(URLHandler.uriHandler(schema)));
						} catch (URISyntaxException e) {
							logger.error(e, e);
							throw new SAXException("illegal schema .." + schema);
						}

						schemaFound = true;
					}
				} else {
					// ignore and stop processing

					throw new SAXException("ValidInput");
				}
			}
		}

	}

	/**
	 * Turns the handler's stop messages into outcomes. "InvalidInput" is rethrown wrapping the
	 * SAXException, and "InvalidInputDocument" is rethrown with its message only. "ValidInput" is
	 * silent success, and any other SAX error is logged but not rethrown. Results are read
	 * afterwards through getInputType and getSchemaList.
	 */
	public void processInput(URI fileName) throws Exception {
		try {
			SAXParser saxParser = new SAXParser();
			disableExternalEntities(saxParser);

			InputFileHandler handler = new InputFileHandler(this);
			saxParser.setContentHandler(handler);
			XMLInputSource xis = ER.resolveURI(fileName);
			saxParser.parse(xis.getSystemId());
		} catch (SAXException e) {
			if ("InvalidInput".equals(e.getMessage())) {
				logger.error(e, e);
				throw new Exception(e);
			} else if ("InvalidInputDocument".equals(e.getMessage())) {
				logger.error(e, e);
				throw new Exception(e.getMessage());
			} else if (!"ValidInput".equals(e.getMessage())) {
				logger.error(e, e);
			}
		} catch (IOException e) {
			logger.error(e, e);
			throw new Exception(e);
		}
	}
}
