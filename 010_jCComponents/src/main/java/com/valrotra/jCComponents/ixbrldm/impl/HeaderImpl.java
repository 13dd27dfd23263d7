package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.Header;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class HeaderImpl extends XBRLEntityImpl implements Header
{
	private static final long serialVersionUID = 1L;

	public HeaderImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public HeaderImpl(String entityStore) {
		super(entityStore);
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
