/*
 * Stores the name of an exclude element's parent element and the id of its enclosing inline
 * element as separate string entries in the inherited entity store, with no fields of its own.
 */
package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.Exclude;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class ExcludeImpl extends XBRLEntityImpl implements Exclude
{
	private static final long serialVersionUID = 1L;

	public ExcludeImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ExcludeImpl(String entityStore) {
		super(entityStore);
	}

	@Override
	public void setParentElement(String parentElement) {
		// This is a name kept under parentElementName, not the id kept under
		// PARENT_IXBRL_ELEMENT_ID.
		entityStore.set("parentElementName", parentElement);	
	}

	@Override
	public String getParentElement() {
		return entityStore.get("parentElementName");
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
