/*
 * Holds what one validation run needs through the Request interface: the instance URIs to parse,
 * grammar URIs, the Inline XBRL version and a list of document types. IXBRLParser.validateIXBRL
 * reads the servicing URIs and the version from it.
 */
package com.valrotra.jCComponents.ixparser.app;

import com.valrotra.jCComponents.json.JSON;
import com.valrotra.jCComponents.pipit.process.Request;
import com.valrotra.jCComponents.util.URLHandler;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IXBRLRequest implements Request {
	
	private List<URI> ixbrlList = null ;
	private List<URI> grammerList = new ArrayList<URI>(1) ;
	
	private String version = null ;
	private List<DocType> docTypeList = new ArrayList<DocType>(1) ;
	
	/**
	 * Keeps the caller's list itself rather than a copy, so setServicingURI adds to that list;
	 * with a null list, setServicingURI throws NullPointerException.
	 */
	public IXBRLRequest(List<URI> ixbrlList) {
		super();
		this.ixbrlList = ixbrlList;
	}
	
	public IXBRLRequest(String[] ixbrl) throws URISyntaxException {
		this(getList(ixbrl));
	}
	
	/**
	 * Converts each string with URLHandler.uriHandler and keeps the order; a null or empty array
	 * yields an empty, modifiable list.
	 */
	private static List<URI> getList(String[] ixbrl) throws URISyntaxException{
		List<URI> ixbrlList = new ArrayList<URI>() ;
		if(ixbrl != null && ixbrl.length > 0){
			ixbrlList = new ArrayList<URI>(ixbrl.length) ;
			for(String i : ixbrl){
				ixbrlList.add(URLHandler.uriHandler(i)) ;
			}
		}
		return ixbrlList;
	}

	@Override
	public void setServicingURI(URI uri) {
		ixbrlList.add(uri) ;
	}
	
	@Override
	public List<URI> getServicingURI() {
		return ixbrlList;
	}

	@Override
	public void setGrammarURI(URI uri) {
		grammerList.add(uri) ;
	}
	
	@Override
	public List<URI> getGrammarURI() {
		return grammerList;
	}
	
	@Override
	public void setVersion(String version) {
		this.version = version ;
	}
	
	@Override
	public String getVersion() {
		return version;
	}
	
	@Override
	public void addDocType(String docType, String filePath) {
		docTypeList.add(new DocType(docType, filePath)) ;
	}
	
	@Override
	public List<DocType> getDocTypeList() {
		return docTypeList;
	}
	
	@Override
	public String getDocTypes() {
		// Serialises the document type entries to JSON text via JSON.toJSON.
		return JSON.toJSON(docTypeList, DocType.class) ;
	}

}
