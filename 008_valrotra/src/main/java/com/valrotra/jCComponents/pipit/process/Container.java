package com.valrotra.jCComponents.pipit.process;

import com.valrotra.jCComponents.grammar.GrammarStore;
import com.valrotra.jCComponents.pipit.utils.UnsupportedDocumentException;

import java.util.List;

/**
 * The container is responsible for maintaining coherence among the various 
 * documents and resources that have been parsed. This is crucial to 
 * achieving inter-document linking.  
 * 
 */
public interface Container {
	
	/**
	 * Populates the container's store as well as the repository with the newly sourced document.
	 * @param document
	 * @throws UnsupportedDocumentException 
	 */
	public void populate(Document document) throws UnsupportedDocumentException;
	
	/**
	 * Provides the full list of documents that the container has parsed.
	 * @return
	 */
	public List<Document> getDocuments();
	
	/**
	 * Provides the grammar store.
	 * @return
	 */
	public GrammarStore getGrammarStore();

	
	/**
	 * Sets the grammar store.
	 * @param store
	 */
	public void setGrammarStore(GrammarStore store);
	
	/**
	 * Disposes the store and drops it's reference to all the documents so that they can be garbage collected.
	 */
	public void dispose();
	
	/**
	 * Disposes the given document and drops the container's reference to it.
	 */
	public void dispose(Document document);
}
