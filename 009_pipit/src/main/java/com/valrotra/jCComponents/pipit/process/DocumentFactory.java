package com.valrotra.jCComponents.pipit.process;

import com.valrotra.jCComponents.pipit.registry.DocumentRegistry;
import com.valrotra.jCComponents.pipit.utils.DocumentGenerationException;

import java.net.URI;

import org.xml.sax.Attributes;

public interface DocumentFactory {

	/**
	 * get reference of {@code Document}.
	 * 
	 * @param location
	 * @param uri
	 * @param localName
	 * @param rawName
	 * @param attributes
	 * @return {@code Document}
	 * @throws {@link DocumentGenerationException} while document parsing.
	 */
	public Document getDocument(final URI location, final String uri, final String localName, final String rawName, final Attributes attributes) throws DocumentGenerationException;
	
	/**
	 * sets {@link DocumentRegistry} responsible to create and track all {@link Document} object.
	 */
	public void setDocumentRegistry(DocumentRegistry documentRegistry);
	
	/**
	 * returns {@link DocumentRegistry} of factory object.
	 * @return {@link DocumentRegistry}
	 */
	public DocumentRegistry getDocumentRegistry();
	
}
