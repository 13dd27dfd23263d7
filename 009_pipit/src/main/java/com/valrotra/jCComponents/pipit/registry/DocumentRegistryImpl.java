/*
 * Hands out documents for a key under one of three sharing modes. Newly created documents are
 * marked in-process until release is called. Reuse of an existing document is signalled by
 * throwing DocumentForged, not by returning it. In live sharing, a reused document is handed over
 * only after its creator releases it.
 */
package com.valrotra.jCComponents.pipit.registry;

import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.utils.DocumentForged;
import com.valrotra.jCComponents.pipit.utils.DocumentGenerationException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DocumentRegistryImpl implements DocumentRegistry {
	
	/**
	 * Sharing mode values are compared against the docSharingMode argument of forge.
	 */
	private static int NO_SHARING = 0;
	
	private static int PRELOADED_SHARING = 1;
	
	private static int LIVE_SHARING = 2;
	
	private Registry registry;
	
	private Set<Document> inprocessDocuments = Collections.synchronizedSet(new HashSet<Document>());
	
	private Object lock = new Object();
	
	public DocumentRegistryImpl (final Registry registry) {
		this.registry = registry;
	}

	/**
	 * Appends by copying into a new array one slot longer and storing that, so an array already
	 * handed out is never changed in place.
	 */
	private void register(DocumentRegistryKey key, Document document)
	{
		Document[] documents =  registry.get(key);

		if (documents == null)
			documents = new Document[0];

		Document[] toStore = new Document[documents.length + 1];

		System.arraycopy(documents, 0, toStore, 0, documents.length); 

		toStore[documents.length] = document;

		registry.put(key, toStore);
	}

	public Document forge(DocumentRegistryKey key, Curator curator , int docSharingMode) throws DocumentGenerationException {
		if (docSharingMode == NO_SHARING) {
			Document document = curator.create();
			inprocessDocuments.add(document);
			return document;
		}
		else if (docSharingMode == PRELOADED_SHARING) {
			Document document = null;
			Document[] docs = registry.get(key);
			if (docs == null || docs.length == 0 ) {
				document = curator.create();
				inprocessDocuments.add(document);
				return document;
			}
			else{
				document = curator.select(docs);
				if(document == null){
					document = curator.create();
					inprocessDocuments.add(document);
					return document;
				}
			}
			throw new DocumentForged(document);
		}
		else if (docSharingMode == LIVE_SHARING){
			Document document = null;
			// The shared lock makes lookup, create and register atomic, so two callers cannot both
			// create a document for the same empty key.
			synchronized (lock) {
				Document[] docs = registry.get(key);
				if (docs == null || docs.length == 0) {
					document = curator.create();
					inprocessDocuments.add(document);
					register(key, document);
					document.lock();
					return document;
				}
				else{
					document = curator.select(docs);
					if(document == null){
						document = curator.create();
						inprocessDocuments.add(document);
						register(key, document);
						document.lock();
						return document;
					}
				}
			}
			// Waiting happens outside the shared lock, so other keys are not blocked while the
			// selected document is still in process.
			synchronized (document) {
				while(inprocessDocuments.contains(document)){
					try {
						document.wait();
					} catch (InterruptedException e) {
						throw new DocumentGenerationException(e);
					}
				}
			}
			throw new DocumentForged(document);
		}
		// An unrecognised mode yields null.
		return null;
	}

	public void release(Document document) {
		// Removal and notifyAll happen on the document's monitor, the same one the live-sharing
		// wait uses, so waiters recheck membership and proceed.
		synchronized (document) {
			inprocessDocuments.remove(document);
			document.notifyAll();
		}
	}
}
