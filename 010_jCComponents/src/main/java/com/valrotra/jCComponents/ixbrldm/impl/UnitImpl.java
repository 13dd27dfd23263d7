/*
 * Stores a unit's id attribute and its parent element id as string entries under the keys "id" and
 * PARENT_IXBRL_ELEMENT_ID in the inherited entityStore. Each getter returns what its setter last
 * wrote.
 */
package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.Unit;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class UnitImpl extends XBRLEntityImpl implements Unit {
	private static final long serialVersionUID = 1L;

	public UnitImpl(EntityStore entityStore) {
		super (entityStore);
	}

	public UnitImpl(String entityStore) {
		super (entityStore);
	}

	public String getIdAttrbute(){
		return entityStore.get("id");
	}
	public void setIdAttrbute(String id){
		entityStore.set("id", id);
	}


	@Override
	public void setParentIXBRLElementId(String parentElementId) {
		entityStore.set("PARENT_IXBRL_ELEMENT_ID", parentElementId);		
	}

	@Override
	public String getParentIXBRLElementId() {
		return entityStore.get("PARENT_IXBRL_ELEMENT_ID");
	}
	
}
