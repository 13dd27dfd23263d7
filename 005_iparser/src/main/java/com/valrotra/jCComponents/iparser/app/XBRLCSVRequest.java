/*
 * Has the same shape as the other request types. Servicing and grammar URIs accumulate in lists
 * filled by the set methods, a single version string is overwritten, and doc-type calls store
 * nothing.
 */
package com.valrotra.jCComponents.iparser.app;

import com.valrotra.jCComponents.pipit.process.Request;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class XBRLCSVRequest implements Request
{
	private List<URI> grammar = null;
	
	private List<URI> instance = null;
	
	private String version = null;
	
	public XBRLCSVRequest()
	{
		instance = new ArrayList<URI>();
		grammar = new ArrayList<URI>();
	}

	@Override
	public List<URI> getServicingURI() 
	{
		return instance;
	}

	@Override
	public void setServicingURI(URI uri) 
	{
		// Each call adds another entry, and nothing is removed or deduplicated.
		instance.add(uri);
	}

	@Override
	public void setGrammarURI(URI uri) 
	{
		grammar.add(uri);
	}

	@Override
	public List<URI> getGrammarURI() 
	{
		return grammar;
	}

	@Override
	public void setVersion(String version) 
	{
		this.version =version;
	}

	@Override
	public String getVersion() 
	{
		return this.version;
	}

	@Override
	public void addDocType(String docType, String filePath) 
	{
	}

	@Override
	public List<DocType> getDocTypeList() 
	{
		// Returns null rather than an empty list.
		return null;
	}

	@Override
	public String getDocTypes() 
	{
		return null;
	}

}
