/*
 * Keeps the context ids and unit ids for a resources element as two multi-valued entries,
 * CONTEXT_LIST and UNIT_LIST, in the inherited entityStore. The parent element id is kept as a
 * single string.
 */
package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.Resources;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ResourcesImpl extends XBRLEntityImpl implements Resources {
	private static final long serialVersionUID = 1L;

	public ResourcesImpl(EntityStore entityStore) {
		super (entityStore);
	}

	public ResourcesImpl(String entityStore) {
		super (entityStore);
	}



	
	@Override
	public List<String> getContextIDList() {
		// A null from the store yields the immutable empty list. A stored array must have runtime
		// type String[] for the cast, and the wrapped list is fixed-size.
		Object[] CONTEXT_LIST = entityStore.getValues("CONTEXT_LIST");
		if (CONTEXT_LIST != null) 
			return Arrays.asList( (String[]) CONTEXT_LIST);
		else
			return Collections.EMPTY_LIST;
	}
	@Override
	public void setContextIDList(List<String> contextIDList) {
		entityStore.setValues("CONTEXT_LIST", contextIDList);
	}
	
	
    @Override
	public List<String> getUnitIDList() {
		// Mirrors getContextIDList for the UNIT_LIST key.
		Object[] UNIT_LIST = entityStore.getValues("UNIT_LIST");
		if (UNIT_LIST != null) 
			return Arrays.asList( (String[]) UNIT_LIST);
		else
			return Collections.EMPTY_LIST;
	}

    @Override
	public void setUnitIDList(List<String> unitIDList) {
		entityStore.setValues("UNIT_LIST", unitIDList);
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
