/*
 * Plain in-memory holder for one attribute's local part, prefix, namespace URI, type and value as
 * char arrays, kept in its own fields rather than in an entity store.
 */
package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.OtherAttribute;

public class OtherAttributeImpl_niu implements OtherAttribute{


	private char[] localPart;
	private char[] prefix;
	private char[] namespaceURI;
	private char[] type;
	private char[] value;

	@Override
	public void setLocalPart(char[] localPart) {
		// Setters keep the caller's array reference without copying, so later edits to that array
		// show through the getters. A field that was never set returns null.
		this.localPart = localPart; 
	}

	@Override
	public char[] getLocalPart() {
		return localPart;
	}

	@Override
	public void setPrefix(char[] prefix) {
		this.prefix = prefix;
	}

	@Override
	public char[] getPrefix() {
		return prefix;
	}

	@Override
	public void setNamespaceURI(char[] namespaceURI) {
		this.namespaceURI = namespaceURI;
	}

	@Override
	public char[] getNamespaceURI() {
		return namespaceURI;
	}

	@Override
	public void setType(char[] type) {
		this.type = type;
	}

	@Override
	public char[] getType() {
		return type;
	}

	@Override
	public void setValue(char[] value) {
		this.value = value;
	}

	@Override
	public char[] getValue() {
		return this.value;
	}
}
