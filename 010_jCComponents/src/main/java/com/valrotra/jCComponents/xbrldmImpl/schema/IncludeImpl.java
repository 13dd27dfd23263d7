/*
 * Holds the id, namespace and schema location of an include in the inherited entity store. It uses
 * the same three keys as ImportImpl, so a store filled through one of these classes reads back the
 * same values through the other. Getters go to the store on every call.
 */
package com.valrotra.jCComponents.xbrldmImpl.schema;

import com.valrotra.jCComponents.xbrldm.schema.Include;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

/**
 * <p>
 * Title: IncludeImpl
 * </p>
 * <p>
 * Description:
 * 
 *         Implementation of Include interface.
 * 
 * </p>
 */
public class IncludeImpl extends XBRLEntityImpl implements Include {

	public IncludeImpl(final EntityStore entityStore) {
		super(entityStore);
	}

	public IncludeImpl(final String storeType) {
		super(storeType);
	}

	public String getId() {
		return entityStore.get("id");
	}

	public void setId(final String id) {
		entityStore.set("id", id);
	}

	public String getNamespace() {
		return entityStore.get("namespace");
	}

	public void setNamespace(final String namespace) {
		entityStore.set("namespace", namespace);
	}

	public String getSchemaLocation() {
		// Stored and returned as a plain string, with no parsing or checking in this class.
		return entityStore.get("schemaLocation");
	}

	public void setSchemaLocation(final String schemaLocation) {
		entityStore.set("schemaLocation", schemaLocation);
	}
}
