/*
 * Adds to the generic entity a single parent reference, the id of an enclosing element, kept in
 * the entity store under the key parent.
 */
package com.valrotra.jCComponents.xbrldmImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;

public class WildEntity extends XBRLEntityImpl {

	public WildEntity(EntityStore entityStore) {
		super(entityStore);
	}
	
	public WildEntity(String fileName) {
		super(fileName);
	}
	
	public void setParentElementId(String elementId) {
		entityStore.set("parent", elementId);
	}
	
	public String getParentElementId() {
		return entityStore.get("parent");
	}
}
