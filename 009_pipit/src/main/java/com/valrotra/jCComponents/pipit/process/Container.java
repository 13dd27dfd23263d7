package com.valrotra.jCComponents.pipit.process;

import com.valrotra.jCComponents.datastructure.BaseGraph;
import com.valrotra.jCComponents.datastructure.Source;
import com.valrotra.jCComponents.datastructure.StandardEdge;
import com.valrotra.jCComponents.grammar.GrammarStore;
import com.valrotra.jCComponents.pipit.utils.UnsupportedDocumentException;

import java.util.List;

/**
 * Container definition to hold the processed information from the given
 * {@link Document}. Implementations of this interface should be responsible for
 * parsing and storing relations and other related information.
 * 
 * 
 */
public interface Container {

	/**
	 * Method to process the provided document.
	 * Concrete implementations should parse
	 * and store the relevant information from the given document.
	 * 
	 * @param document
	 *            - document to be processed
	 * @throws UnsupportedDocumentException
	 *             when the provided doc is not supported
	 */
	public void populate(final Document document)
			throws UnsupportedDocumentException;
	
	/**
	 * returns all parsed document form container.
	 */
	public List<Document> getDocuments();
	
	/**
	 * returns grammar store.
	 */
	public GrammarStore getGrammarStore();
	
	/**
	 * set grammar store.
	 */
	public void setGrammarStore(GrammarStore grammarStore);
	
	/**
	 * dispose all the content.
	 */
	public void dispose();

	/**
	 * dispose parsed document from container.
	 */
	public void dispose(final Document document);
	
	public void setDocumentTree(final BaseGraph<Source, StandardEdge<Source>> document);
	
	public BaseGraph<Source, StandardEdge<Source>> getDocumentTree();
}
