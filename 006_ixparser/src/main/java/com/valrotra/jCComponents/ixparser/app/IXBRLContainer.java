/*
 * Collects the documents of one processing run together with each document's iXBRL store, a
 * grammar store and a document tree graph. populate records a document and casts its handler to
 * IXBRLStore, keeping the two lists in step. The grammar store and the tree stay null until their
 * setters are called.
 */
package com.valrotra.jCComponents.ixparser.app;

import com.valrotra.jCComponents.datastructure.BaseGraph;
import com.valrotra.jCComponents.datastructure.Source;
import com.valrotra.jCComponents.datastructure.StandardEdge;
import com.valrotra.jCComponents.grammar.GrammarStore;
import com.valrotra.jCComponents.ixbrldm.IXBRLStore;
import com.valrotra.jCComponents.pipit.process.Container;
import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.utils.UnsupportedDocumentException;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Container holding the processed documents, their iXBRL stores, the grammar
 * store and the document tree.
 */
public class IXBRLContainer implements Container {

	private List<IXBRLStore> ixbrlStoreRefs;
	private List<Document> documents = null;
	private GrammarStore grammarStore = null;

	private Map<URI, URI> fileMapper = null;

	private BaseGraph<Source, StandardEdge<Source>> g = null;

	public IXBRLContainer() {
		this.ixbrlStoreRefs = new ArrayList<IXBRLStore>(1);
		this.documents = new ArrayList<Document>(2);
	}

	@Override
	public void populate(Document document) throws UnsupportedDocumentException {
		// The cast throws ClassCastException when the handler is not an IXBRLStore, and in that
		// case the document is not added either.
		this.ixbrlStoreRefs.add((IXBRLStore) document.getHandler());
		this.documents.add(document);
	}

	@Override
	public List<Document> getDocuments() {
		return this.documents;
	}

	@Override
	public GrammarStore getGrammarStore() {
		return this.grammarStore;
	}

	@Override
	public void setGrammarStore(GrammarStore grammarStore) {
		this.grammarStore = grammarStore;
	}

	/**
	 * Rolls back every document but leaves both lists and the tree as they are.
	 */
	@Override
	public void dispose() {
		for (Document document : this.documents) {
			document.rollback();
		}
	}

	public List<IXBRLStore> getIXBRLStoreRefs() {
		return ixbrlStoreRefs;
	}

	public void setIXBRLStoreRefs(List<IXBRLStore> ixbrlStoreRefs) {
		this.ixbrlStoreRefs = ixbrlStoreRefs;
	}

	/**
	 * Removes the handler from the store list by equality, purges the document, then drops it from
	 * the document list.
	 */
	@Override
	public void dispose(Document document) {
		this.ixbrlStoreRefs.remove(document.getHandler());
		document.purge();
		this.documents.remove(document);
	}

	public void setDocumentTree(BaseGraph<Source, StandardEdge<Source>> g2) {
		this.g = g2;
	}

	public BaseGraph<Source, StandardEdge<Source>> getDocumentTree() {
		return this.g;
	}
}
