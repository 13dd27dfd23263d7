/*
 * Contract for turning a URI, optionally relative to a base document, into a Source, with a
 * settable base document and a settable catalog of rewrite rules that resolution can consult.
 */
package com.valrotra.jCComponents.entity.resolver;

import com.valrotra.jCComponents.catalog.Catalog;
import com.valrotra.jCComponents.datastructure.Source;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;

public interface EntityResolver {

	public Source resolveURI(URI u) throws MalformedURLException, IOException;

	public Source resolveURI(URI u, Source base) throws MalformedURLException, IOException;

	public Source getBaseDocument();

	public void setBaseDocument(Source baseDocument);
	
	public Catalog getCatalog();
	
	public void setCatalog(Catalog catalog);
}
