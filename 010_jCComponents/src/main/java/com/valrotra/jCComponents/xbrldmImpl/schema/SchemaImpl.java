/*
 * Represents a schema whose target namespace and element form default live in the inherited entity
 * store. Its list of namespace declarations is kept in an ordinary field of this object instead.
 */
package com.valrotra.jCComponents.xbrldmImpl.schema;

import com.valrotra.jCComponents.xbrldm.schema.Schema;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;
import com.valrotra.jCComponents.xml.Namespace;

import java.util.List;

/**
 * <p>
 * Title: SchemaImpl
 * </p>
 * <p>
 * Description:
 * 
 *         Implementation of Schema interface.
 * 
 * </p>
 */
public class SchemaImpl extends XBRLEntityImpl implements Schema {

	/**
	 * This field is not written to the entity store, so keeping only the store loses it. It stays
	 * null until setNamespace is called, and it holds the passed list reference itself.
	 */
	private List<Namespace> namespaces = null;

	public SchemaImpl(EntityStore entityStore) {

		super(entityStore);
	}

	public SchemaImpl(String storeType) {

		super(storeType);
	}

	public List<Namespace> getNamespace() {

		return namespaces;
	}

	public void setNamespace(final List<Namespace> namespaces) {

		this.namespaces = namespaces;
	}

	public String getTargetNamespace() {
		return entityStore.get("targetNamespace");
	}

	public void setTargetNamespace(final String targetNamespace) {
		entityStore.set("targetNamespace", targetNamespace);
	}

	public String getElementFormDefault() {
		// Read under the key "elementfordefault", which setElementFormDefault also uses, so the
		// two stay paired.
		return entityStore.get("elementfordefault");
	}

	public void setElementFormDefault(final String elementFormDefault) {
		entityStore.set("elementfordefault", elementFormDefault);
	}

}
