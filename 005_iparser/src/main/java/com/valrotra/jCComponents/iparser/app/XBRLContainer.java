/*
 * Gathers the documents of one request and sorts each one, by the type of its handler, into
 * schema, linkbase and instance lists, while every accepted document also goes into a single
 * documents list. It also carries a grammar store and a document graph that callers set. dispose
 * purges every document, and dispose(Document) takes one document out of every list.
 */
package com.valrotra.jCComponents.iparser.app;

import com.valrotra.jCComponents.datastructure.BaseGraph;
import com.valrotra.jCComponents.datastructure.Source;
import com.valrotra.jCComponents.datastructure.StandardEdge;
import com.valrotra.jCComponents.grammar.GrammarStore;
import com.valrotra.jCComponents.pipit.process.Container;
import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.utils.UnsupportedDocumentException;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;
import com.valrotra.jCComponents.xbrldm.schema.SchemaStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * Container which holds all the documents in a Request-Response pair
 */

public class XBRLContainer implements Container {

	private List<SchemaStore> schemaRefs;

	private List<LinkbaseStore> linkbaseRefs;

	public List<InstanceStore> getInstanceRefs() {
		return instanceRefs;
	}

	/**
	 * Replaces the list that populate appends to, keeping the given list by reference.
	 */
	public void setInstanceRefs(List<InstanceStore> instanceRefs) {
		this.instanceRefs = instanceRefs;
	}

	private List<InstanceStore> instanceRefs;

	private List<Document> documents = null;

	private GrammarStore grammarStore = null;

	private Map<URI, URI> fileMapper = null;

	private BaseGraph<Source, StandardEdge<Source>> g = null;

	/**
	 * Only the lists are created; grammarStore and the document tree stay null until they are set.
	 */
	public XBRLContainer() {
		linkbaseRefs = new ArrayList<LinkbaseStore>(6);

		instanceRefs = new ArrayList<InstanceStore>(1);

		schemaRefs = new ArrayList<SchemaStore>(5);

		documents = new ArrayList<Document>(12);
	}

	public List<SchemaStore> getSchemaRefs() {
		return schemaRefs;
	}

	public void setSchemaRefs(List<SchemaStore> schemaRefs) {
		this.schemaRefs = schemaRefs;
	}

	public List<LinkbaseStore> getLinkbaseRefs() {
		return linkbaseRefs;
	}

	public void setLinkbaseRefs(List<LinkbaseStore> linkbaseRefs) {
		this.linkbaseRefs = linkbaseRefs;
	}

	/**
	 * The SchemaStore check comes first. A schema handler whose isAddedInLinkbase is true is also
	 * cast and added to linkbaseRefs, and that cast throws ClassCastException unless the handler
	 * is also a LinkbaseStore. A handler of none of the three types throws
	 * UnsupportedDocumentException before the document reaches documents.
	 */
	public void populate(Document document) throws UnsupportedDocumentException {
		if (document.getHandler() instanceof SchemaStore) {
			schemaRefs.add((SchemaStore) document.getHandler());

			if (((SchemaStore) document.getHandler()).isAddedInLinkbase()) {
				linkbaseRefs.add((LinkbaseStore) document.getHandler());
			}
		} else if (document.getHandler() instanceof LinkbaseStore) {
			linkbaseRefs.add((LinkbaseStore) document.getHandler());
		} else if (document.getHandler() instanceof InstanceStore) {
			instanceRefs.add((InstanceStore) document.getHandler());
		} else {
			throw new UnsupportedDocumentException();
		}

		documents.add(document);
	}

	public List<Document> getDocuments() {
		return documents;
	}

	/**
	 * Purges each document and empties documents. The three typed lists keep their handlers.
	 */
	public void dispose() {
		for (Document document : documents) {
			document.purge();
		}
		documents.clear();
	}

	/**
	 * List.remove drops only the first equal handler and changes nothing in lists that lack it.
	 * The document is then purged and dropped from documents.
	 */
	public void dispose(Document document) {
		schemaRefs.remove(document.getHandler());
		linkbaseRefs.remove(document.getHandler());
		instanceRefs.remove(document.getHandler());
		document.purge();
		documents.remove(document);
	}

	public GrammarStore getGrammarStore() {
		return grammarStore;
	}

	public void setGrammarStore(GrammarStore grammarStore) {
		this.grammarStore = grammarStore;
	}

	public void setDocumentTree(BaseGraph<Source, StandardEdge<Source>> bg) {
		g = bg;
	}

	public BaseGraph<Source, StandardEdge<Source>> getDocumentTree() {
		return g;
	}

}
