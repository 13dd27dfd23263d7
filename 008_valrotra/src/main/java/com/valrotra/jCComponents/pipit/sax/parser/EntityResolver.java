/*
 * Entity resolver for both SAX and Xerces XNI parsers, adding direct URI resolution plus a base
 * document and URI map that relative ids resolve against.
 */
package com.valrotra.jCComponents.pipit.sax.parser;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;

import org.apache.xerces.xni.parser.XMLEntityResolver;
import org.apache.xerces.xni.parser.XMLInputSource;

public interface EntityResolver extends org.xml.sax.EntityResolver, XMLEntityResolver{

	public XMLInputSource resolveURI(URI uri) throws MalformedURLException,
			IOException;

	public void setBaseDocument(URI baseDocument);

	public URI getBaseDocument();

	public void setURIMap(URI uriMap);

	public URI geURIMap();

}
