/*
 * Builds a new IXBRLDocument for each parse through the shared IXBRLCurator, then gives its store
 * an id, a type and the source location and initialises it.
 */
package com.valrotra.jCComponents.ixparser.document;

import com.valrotra.jCComponents.ixbrldm.IXBRLStore;
import com.valrotra.jCComponents.ixparser.curator.IXBRLCurator;
import com.valrotra.jCComponents.ixparser.policy.IXBRLParserPolicy;
import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.process.DocumentFactory;
import com.valrotra.jCComponents.pipit.registry.DocumentRegistry;
import com.valrotra.jCComponents.pipit.utils.DocumentGenerationException;

import java.net.URI;

import org.xml.sax.Attributes;

/**
 * 
 * Implementation class for Document Factory.
 *
 */
public class IXBRLDocumentFactoryImpl implements DocumentFactory {
	/**
	 * Document register
	 */
	private DocumentRegistry documentRegistry = null;
	
	private IXBRLParserPolicy iPolicy = null;
	/**
	 * 
	 * @param documentRegistry
	 * @param iPolicy
	 */
	public IXBRLDocumentFactoryImpl(DocumentRegistry documentRegistry, IXBRLParserPolicy iPolicy) {
		this.iPolicy = iPolicy;
		setDocumentRegistry(documentRegistry);
	}
	
	public IXBRLDocumentFactoryImpl() {
		// Without arguments a default policy is used and no document registry is set.
		iPolicy = new IXBRLParserPolicy();
	}
	
	public Document getDocument(URI fileLocation, String uri, String localName, String qName, Attributes atts)
			throws DocumentGenerationException {
		
		Document document 	= null;
		// The curator is a singleton, so only the policy from its first getInstance call takes
		// effect.
		document = IXBRLCurator.getInstance(iPolicy).create();
		IXBRLStore ixbrlStore = (IXBRLStore) document.getHandler();
		// The id is the current time in milliseconds as a string, matching the TIMESTAMP id type
		// set below.
		ixbrlStore.setDocumentId("" + System.currentTimeMillis());
		ixbrlStore.setDocumentType("ixbrl");
		ixbrlStore.setDocumentIdType("TIMESTAMP");
		// The location goes to the store; the document's own location field is not set here.
		ixbrlStore.setLocation(fileLocation);
		
		// init runs only after all the metadata above is set.
		ixbrlStore.init();
		return document;
	}
	
	public DocumentRegistry getDocumentRegistry() {
		return documentRegistry;
	}
	
	public void setDocumentRegistry(DocumentRegistry documentRegistry) {
		this.documentRegistry = documentRegistry;
		
	}

}
