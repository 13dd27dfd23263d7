/*
 * Models an attribute by the pieces of its qualified name (local part, prefix, namespace URI) plus
 * a type and a value. Each piece is kept as a separate string in the inherited entity store rather
 * than as one QName object. Every getter returns what the matching setter last stored under its
 * key.
 */
package com.valrotra.jCComponents.xbrldmImpl.schema;

import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

/**
 * <p>
 * Title: OtherAttributeImpl
 * </p>
 * <p>
 * Description:
 * 
 *         Implementation of OtherAttribute interface.
 * 
 * </p>
 */
public class OtherAttributeImpl extends XBRLEntityImpl implements OtherAttribute {

	public OtherAttributeImpl(final EntityStore entityStore) {
		super(entityStore);
	}

	public OtherAttributeImpl(final String storeType) {
		super(storeType);
	}

	public void setLocalPart(final String localPart) {
		entityStore.set("localPart", localPart);
	}

	public String getLocalPart() {
		return entityStore.get("localPart");
	}

	public void setPrefix(final String prefix) {
		entityStore.set("prefix", prefix);
	}

	public String getPrefix() {
		return entityStore.get("prefix");
	}

	public void setNamespaceURI(final String namespaceURI) {
		entityStore.set("namespaceURI", namespaceURI);
	}

	public String getNamespaceURI() {
		return entityStore.get("namespaceURI");
	}

	public void setType(final String type) {
		entityStore.set("type", type);
	}

	public String getType() {
		// Stored under the plain key "type" as a string, whereas XMLElementImpl keeps its type
		// under that key as a QName object.
		return entityStore.get("type");
	}

	public void setValue(final String value) {
		entityStore.set("value", value);
	}

	public String getValue() {
		return entityStore.get("value");
	}
}
