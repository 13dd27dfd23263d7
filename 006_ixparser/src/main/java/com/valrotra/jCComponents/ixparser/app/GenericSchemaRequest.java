package com.valrotra.jCComponents.ixparser.app;

import com.valrotra.jCComponents.json.JSON;
import com.valrotra.jCComponents.pipit.process.Request;
import com.valrotra.jCComponents.util.URLHandler;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used for initializing the path variable required for
 * processing of iXBRL and its supporting files. Supported sources are
 * String array and URI list using constructor overloading.
 */
public class GenericSchemaRequest implements Request {
	
	private List<URI> htmlList = null;
	private List<URI> grammerList = new ArrayList<>(1);
	private String version = null;
	private List<DocType> docTypeList = new ArrayList<>(1);

	public GenericSchemaRequest(List<URI> ixbrlList) {
		this.htmlList = ixbrlList;
	}

	public GenericSchemaRequest(String[] ixbrl) throws URISyntaxException {
		this(getList(ixbrl));
	}

	
	private static List<URI> getList(String[] ixbrl) throws URISyntaxException {
		List<URI> ixbrlList = new ArrayList<>(0);
		if ((ixbrl != null) && (ixbrl.length > 0)) {
			ixbrlList = new ArrayList<>(ixbrl.length);
			for (String i : ixbrl) {
				ixbrlList.add(URLHandler.uriHandler(i));
			}
		}
		return ixbrlList;
	}

	public void setServicingURI(URI uri) {
		htmlList.add(uri);
	}
	
	//This getter is being used for retrieving servicingURI iXBRL and its supporting files
	public List<URI> getServicingURI() {
		return htmlList;
	}
	
	public void setGrammarURI(URI uri) {
		grammerList.add(uri);
	}
	
	public List<URI> getGrammarURI() {
		return grammerList;
	}
	
	//This setter is being used for providing the version(1.0/1.1) for which validation is to be done. 
	public void setVersion(String version) {
		this.version = version;
	}
	
	//This getter is being used for retrieving version
	public String getVersion() {
		return this.version;
	}
	
	public void addDocType(String docType, String filePath) {
		docTypeList.add(new DocType(docType, filePath));
	}
	
	public List<DocType> getDocTypeList() {
		return docTypeList;
	}
	
	public String getDocTypes() {
		return JSON.toJSON(docTypeList, DocType.class);
	}
	
}
