/*
 * Contract for a named, string-valued attribute with its own local namespace, beyond the base
 * entity fields.
 */
package com.valrotra.jCComponents.xbrldm;

/**
 * This interface represents XBRL Attribute
 */
public interface Attribute extends XBRLEntity {

	void setName(String name);

	String getName();

	void setValue(String value);

	String getValue();

	void setLocalNamespace(String namespace);

	String getLocalNamespace();
}
