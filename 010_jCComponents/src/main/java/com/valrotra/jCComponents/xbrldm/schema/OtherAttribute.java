/*
 * Entity describing one attribute by the parts of its qualified name (local part, prefix,
 * namespace URI), plus a type and a value, all kept as separate strings.
 */
package com.valrotra.jCComponents.xbrldm.schema;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;

public interface OtherAttribute extends XBRLEntity {

	public void setLocalPart(String localPart);

	public String getLocalPart();

	public void setPrefix(String prefix);

	public String getPrefix();

	public void setNamespaceURI(String namespaceURI);

	public String getNamespaceURI();

	public void setType(String type);

	public String getType();

	public void setValue(String value);

	public String getValue();

}
