/*
 * Abstract base for closed definition nodes that adds a parent-child order to the definition node
 * base, stored under "parentChildOrder" in the entity store. The relationship and rule nodes
 * extend it.
 */
package com.valrotra.jCComponents.xbrldmImpl.tbldmimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.ClosedDefinitionNode;
import com.valrotra.jCComponents.xbrldm.tbldm.ParentChildOrderEnum;

public abstract class ClosedDefinitionNodeImpl extends DefinitionNodeImpl
		implements ClosedDefinitionNode {

	public ClosedDefinitionNodeImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ClosedDefinitionNodeImpl(String storeType) {
		super(storeType);
	}

	public ParentChildOrderEnum getParentChildOrder() {
		String parentChildStored = entityStore.get("parentChildOrder");
		// The match against the two spellings ignores case. Null or unrecognised text returns null
		// instead of an exception, so callers must check for null.
		if ("parent-first".equalsIgnoreCase(parentChildStored)) {
			return ParentChildOrderEnum.valueOf("PARENT_FIRST");
		} else if ("children-first".equalsIgnoreCase(parentChildStored)) {
			return ParentChildOrderEnum.valueOf("CHILDREN_FIRST");
		} else {
			return null;
		}
	}

	public void setParentChildOrder(ParentChildOrderEnum parentChildOrderEnum) {
		entityStore.set("parentChildOrder", parentChildOrderEnum);
	}

}
