/*
 * Holds the id, namespace and schema location of an import as string values in the inherited
 * entity store, under the keys "id", "namespace" and "schemaLocation". Each getter returns
 * whatever the matching setter last stored, or what the store already held when it was supplied.
 */
package com.valrotra.jCComponents.xbrldmImpl.schema;

import com.valrotra.jCComponents.xbrldm.schema.Import;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

/**
 * <p>
 * Title: ImportImpl
 * </p>
 * <p>
 * Description:
 * 
 *         Implementation of Import interface.
 * 
 * </p>
 */
public class ImportImpl extends XBRLEntityImpl implements Import {

	public ImportImpl(final EntityStore entityStore) {
		super(entityStore);
	}

	public ImportImpl(final String storeType) {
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
		// The location is kept exactly as given, and nothing here resolves it against another
		// location.
		return entityStore.get("schemaLocation");
	}

	public void setSchemaLocation(final String schemaLocation) {
		entityStore.set("schemaLocation", schemaLocation);
	}
}
