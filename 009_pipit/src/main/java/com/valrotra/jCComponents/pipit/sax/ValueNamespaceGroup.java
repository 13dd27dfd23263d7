package com.valrotra.jCComponents.pipit.sax;

/**
 * The value of a prefixed name (the local part) with the namespace uri its prefix is bound to.
 */
public class ValueNamespaceGroup {

	private final String namespaceURI;

	private final String value;

	public ValueNamespaceGroup(String namespaceURI, String value) {
		this.namespaceURI = namespaceURI;
		this.value = value;
	}

	public String getNamespaceURI() {
		return namespaceURI;
	}

	public String getValue() {
		return value;
	}
}
