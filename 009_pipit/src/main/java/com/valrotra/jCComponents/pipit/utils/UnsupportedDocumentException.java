package com.valrotra.jCComponents.pipit.utils;

import org.xml.sax.SAXException;

/**
 * Thrown by a container that is handed a document of a kind it does not hold. It is a
 * SAXException, so it ends the parse of that document.
 */
public class UnsupportedDocumentException extends SAXException {

	private static final long serialVersionUID = 1L;

	public UnsupportedDocumentException() {
		super("Unsupported document");
	}
}
