/*
 * Holds one attribute's parts, local part, prefix, namespace URI, type and value, as char arrays.
 * It is a separate type from the schema OtherAttribute used by IXBRLEntity.
 */
package com.valrotra.jCComponents.ixbrldm;

public interface OtherAttribute {
	public void setLocalPart(char[] localPart);
	
	public char[] getLocalPart();

	public void setPrefix(char[] prefix);

	public char[] getPrefix();

	public void setNamespaceURI(char[] namespaceURI);

	public char[] getNamespaceURI();

	public void setType(char[] type);

	public char[] getType();

	public void setValue(char[] value);

	public char[] getValue();
}
