/*
 * Joins the SAX and Xerces XNI entity resolver contracts, adding resolution of a URI to an
 * XMLInputSource, plus a base document and a catalog that implementations can consult while
 * resolving.
 */
package com.valrotra.jCComponents.pipit.sax.parser;

import com.valrotra.jCComponents.catalog.Catalog;
import com.valrotra.jCComponents.datastructure.Source;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;

import org.apache.xerces.xni.parser.XMLEntityResolver;
import org.apache.xerces.xni.parser.XMLInputSource;

public interface EntityResolver extends org.xml.sax.EntityResolver, XMLEntityResolver {

    XMLInputSource resolveURI(URI systemId) throws MalformedURLException, IOException;

    void setBaseDocument(Source source);

    Source getBaseDocument();

    @Deprecated
    void setURIMap(URI uri);

    @Deprecated
    URI geURIMap();

    void setCatalog(Catalog catalog);

    Catalog getCatalog();
}
