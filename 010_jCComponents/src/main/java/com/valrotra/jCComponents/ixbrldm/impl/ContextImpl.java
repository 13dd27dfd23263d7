/*
 * Exposes a context element's id and its enclosing inline element's id as string entries in the
 * inherited entity store. The class keeps no fields of its own, so each getter returns what its
 * setter last stored.
 */
package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.Context;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class ContextImpl extends XBRLEntityImpl implements Context
{
	private static final long serialVersionUID = 1L;

	public ContextImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ContextImpl(String entityStore) {
		super(entityStore);
	}

	@Override
	public String getIdAttrbute() {
		return entityStore.get("id");
	}

	@Override
	public void setIdAttrbute(String id) {
		entityStore.set("id", id);
	}

	@Override
	public void setParentIXBRLElementId(String parentElementId) {
		// This is the same key the other element classes here use for their parent id.
		entityStore.set("PARENT_IXBRL_ELEMENT_ID", parentElementId);
	}

	@Override
	public String getParentIXBRLElementId() {
		return entityStore.get("PARENT_IXBRL_ELEMENT_ID");
	}
}
