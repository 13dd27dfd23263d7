/*
 * Holds a relationship's arcrole, link role, order and parent element id as single string entries
 * in the inherited entityStore. Its source and target references are kept as two multi-valued
 * entries, fromRefs and toRefs. Order is kept as text, not as a number.
 */
package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.Relationship;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RelationshipImpl extends XBRLEntityImpl implements Relationship  {
	private static final long serialVersionUID = 1L;

	public RelationshipImpl(EntityStore entityStore) {
		super (entityStore);
	}

	public RelationshipImpl(String entityStore) {
		super (entityStore);
	}


	public String getArcrole(){
		return entityStore.get("arcrole");
	}
	public void setArcrole(String arcrole){
		entityStore.set("arcrole", arcrole);
	}
	public String getLinkRole(){
		return  entityStore.get("linkRole");
	}
	public void setLinkRole(String linkRole){
		entityStore.set("linkRole",linkRole);
	}
	public String getOrder(){
		return  entityStore.get("order");
	}
	public void setOrder(String order){
		entityStore.set("order", order);
	}

	public List<String> getFromRefs() {
		// When fromRefs was never set, the shared immutable empty list comes back. Otherwise the
		// String[] from the store is wrapped by Arrays.asList as a fixed-size list, so adding or
		// removing throws UnsupportedOperationException.
		Object[] from_ref = entityStore.getValues("fromRefs");
		if (from_ref != null) 
			return Arrays.asList( (String[]) from_ref);
		else
			return Collections.EMPTY_LIST;
	}

	public void setFromRefs(List<String> fromRefs) {
		entityStore.setValues("fromRefs", fromRefs);
	}

	public List<String> getToRefs() {
		// Follows the same pattern as getFromRefs, under the toRefs key.
		Object[] to_ref = entityStore.getValues("toRefs");
		if (to_ref != null) 
			return Arrays.asList( (String[]) to_ref);
		else
			return Collections.EMPTY_LIST;
	}

	public void setToRefs(List<String> toRefs) {
		entityStore.setValues("toRefs", toRefs);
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
