/*
 * Maps a references element's id, target and parent element id onto string entries of the
 * inherited entityStore. Each getter returns whatever its matching setter last stored under the
 * same key.
 */
package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.References;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class ReferencesImpl extends XBRLEntityImpl implements References {
	private static final long serialVersionUID = 1L;

	public ReferencesImpl(EntityStore entityStore) {
		super (entityStore);
	}

	public ReferencesImpl(String entityStore) {
		super (entityStore);
	}


	/**
	 * The id attribute lives under the key "id", the same key NonNumericImpl, TupleImpl and
	 * UnitImpl use for theirs.
	 */
	public String getIdAttrbute(){
		return entityStore.get("id");
	}
	public void setIdAttrbute(String id){
		entityStore.set("id", id);
	}
	public String getTarget(){
		return entityStore.get("target");
	}
	public void setTarget(String target){
		entityStore.set("target", target);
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
