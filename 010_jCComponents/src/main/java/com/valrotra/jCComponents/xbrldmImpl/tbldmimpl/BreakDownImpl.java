/*
 * Stores a breakdown's parent-child order in its entity store and reads it back by matching the
 * stored text against two fixed spellings.
 */
package com.valrotra.jCComponents.xbrldmImpl.tbldmimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.BreakDown;
import com.valrotra.jCComponents.xbrldm.tbldm.ParentChildOrderEnum;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ResourcesImpl;

public class BreakDownImpl extends ResourcesImpl implements BreakDown {

	public BreakDownImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public BreakDownImpl(String storeType) {
		super(storeType);
	}

	public ParentChildOrderEnum getParentChildOrder() {
		String parentChildStored = ((String) entityStore
				.get("parentChildOrder"));
		// Matching ignores case, so "Parent-First" gives PARENT_FIRST. A missing value or any
		// other text falls through to null rather than throwing, so callers must treat null as
		// unset.
		if ("parent-first".equalsIgnoreCase(parentChildStored)) {
			return ParentChildOrderEnum.valueOf("PARENT_FIRST");
		} else if ("children-first".equalsIgnoreCase(parentChildStored)) {
			return ParentChildOrderEnum.valueOf("CHILDREN_FIRST");
		} else {
			return null;
		}
	}

	public void setParentChildOrder(ParentChildOrderEnum parentChildOrder) {
		entityStore.set("parentChildOrder", parentChildOrder);

	}

}
