package com.valrotra.jCComponents.pipit.utils;

import com.valrotra.jCComponents.pipit.process.Document;

/**
 * Thrown by the document registry when the document asked for is already there (shared from a
 * preloaded or live registry): the caller takes the shared document instead of building one.
 */
public class DocumentForged extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final transient Document forgedDocument;

	public DocumentForged(Document document) {
		super("Document taken from the registry");
		this.forgedDocument = document;
	}

	public Document getForgedDocument() {
		return forgedDocument;
	}
}
