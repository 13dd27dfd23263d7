/*
 * Holds two growing lists of URIs for one request: the servicing documents and the grammar
 * documents. The set methods append instead of replacing. The version and doc-type methods
 * required by Request do nothing and return null.
 */
package com.valrotra.jCComponents.iparser.app;

import com.valrotra.jCComponents.pipit.process.Request;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/*
 * Request class
 * URI to servicing Document e.g. Instance
 * URI to Grammar document e.g. Schema
 */

public class XBRLRequest implements Request {

	private List<URI> grammar = null;
	private List<URI> instance = null;

	public XBRLRequest() {
		instance = new ArrayList<URI>();
		grammar = new ArrayList<URI>();
	}

	/**
	 * Returns the live list, so callers see later additions.
	 */
	public List<URI> getServicingURI() {
		return instance;
	}

	public void setServicingURI(URI uri) {
		instance.add(uri);
	}

	public void setGrammarURI(URI uri) {
		grammar.add(uri);
	}

	public List<URI> getGrammarURI() {
		return grammar;
	}

	@Override
	public void setVersion(String version) {
	}

	@Override
	public String getVersion() {
		return null;
	}

	@Override
	public void addDocType(String docType, String filePath) {
	}

	@Override
	public List<DocType> getDocTypeList() {
		return null;
	}

	@Override
	public String getDocTypes() {
		return null;
	}

}
