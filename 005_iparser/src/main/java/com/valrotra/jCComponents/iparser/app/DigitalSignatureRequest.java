/*
 * Gathers URIs into two lists and one version string behind the Request interface. Each set call
 * appends a URI, and each get call hands back that same list. The version is simply replaced, and
 * the doc-type methods keep no state.
 */
package com.valrotra.jCComponents.iparser.app;

import com.valrotra.jCComponents.pipit.process.Request;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class DigitalSignatureRequest implements Request
{
	/**
	 * Built empty in the constructor so that set calls can append without a null check.
	 */
	private List<URI> grammar = null;
	
	private List<URI> instance = null;
	
	private String version = null;
	
	public DigitalSignatureRequest()
	{
		instance = new ArrayList<URI>();
		grammar = new ArrayList<URI>();
	}
	
	/* (non-Javadoc)
	 * @see com.valrotra.jCComponents.pipit.process.Request#setServicingURI(java.net.URI)
	 */
	@Override
	public void setServicingURI(URI uri) 
	{
		// Appends rather than replaces: calls with A then B leave [A, B], with duplicates and null
		// kept.
		instance.add(uri);
	}
	
	/* (non-Javadoc)
	 * @see com.valrotra.jCComponents.pipit.process.Request#getServicingURI()
	 */
	@Override
	public List<URI> getServicingURI() 
	{
		// Returns the live list, so a caller that changes it changes this request.
		return instance;
	}
	
	/* (non-Javadoc)
	 * @see com.valrotra.jCComponents.pipit.process.Request#setGrammarURI(java.net.URI)
	 */
	@Override
	public void setGrammarURI(URI uri) 
	{
		grammar.add(uri);
	}
	
	/* (non-Javadoc)
	 * @see com.valrotra.jCComponents.pipit.process.Request#getGrammarURI()
	 */
	@Override
	public List<URI> getGrammarURI()
	{
		return grammar;
	}

	/* (non-Javadoc)
	 * @see com.valrotra.jCComponents.pipit.process.Request#setVersion(java.lang.String)
	 */
	@Override
	public void setVersion(String version) {
		this.version = version;
	}

	/* (non-Javadoc)
	 * @see com.valrotra.jCComponents.pipit.process.Request#getVersion()
	 */
	@Override
	public String getVersion() {
		return version;
	}

	/* (non-Javadoc)
	 * @see com.valrotra.jCComponents.pipit.process.Request#addDocType(java.lang.String, java.lang.String)
	 */
	@Override
	public void addDocType(String docType, String filePath) {
	}

	/* (non-Javadoc)
	 * @see com.valrotra.jCComponents.pipit.process.Request#getDocTypeList()
	 */
	@Override
	public List<DocType> getDocTypeList() {
		// Null, not an empty list, so callers must test it before iterating.
		return null;
	}

	@Override
	public String getDocTypes() 
	{
		return null;
	}
}
