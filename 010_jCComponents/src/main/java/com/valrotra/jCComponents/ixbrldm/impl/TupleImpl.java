/*
 * Presents a tuple's attributes and state through typed accessors backed by string entries in the
 * inherited entityStore. XML attributes such as id, name, order, target, tupleID, tupleRef and
 * xsi:nil use their attribute names as keys. The hidden, tuple-child and has-content flags and the
 * parent element id use upper-case keys. Flags are stored as "true" or "false" text, and footnote
 * references as a multi-valued entry, using the same keys NonNumericImpl uses for its matching
 * properties.
 */
package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.Tuple;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TupleImpl extends XBRLEntityImpl implements Tuple {
	private static final long serialVersionUID = 1L;

	public TupleImpl(EntityStore entityStore) {
		super (entityStore);
	}

	public TupleImpl(String entityStore) {
		super (entityStore);
	}


	public String getIdAttrbute(){
		return entityStore.get("id");
	}
	public void setIdAttrbute(String id){
		entityStore.set("id", id);
	}

	@Override
	public QName getName() {
		return entityStore.getQName("name");
	}

	@Override
	public void setName(QName name) {
		entityStore.setQName("name",name);
	}

	public String getOrder(){
		return  entityStore.get("order");
	}
	public void setOrder(String order){
		entityStore.set("order", order );
	}
	public String getTarget(){
		return  entityStore.get("target");
	}
	public void setTarget(String target){
		entityStore.set("target", target );
	}

	@Override
	public String getTupleID() {
		return  entityStore.get("tupleID");
	}
	
	@Override
	public void setTupleID(String tupleID) {
		entityStore.set("tupleID", tupleID );
	}

	@Override
	public String getTupleRef() {
		return  entityStore.get("tupleRef");
	}

	@Override
	public void setTupleRef(String tupleRef) {
		entityStore.set("tupleRef", tupleRef );
	}
	
	public boolean getOverridenTupleRef(){
		// Only the exact lowercase "true" reads as true here, unlike the parseBoolean-based flags,
		// which ignore case. A missing entry gives false.
		return ("true".equals(entityStore.get("overridenTupleRef")));
	}
	public void setOverridenTupleRef(String tupleRef){
		entityStore.set("overridenTupleRef", tupleRef);			
	}
	
	@Override
	public boolean isHidden() {
		return Boolean.parseBoolean(entityStore.get("HIDDEN_BOOLEAN_VALUE"));
	}

	@Override
	public void setHidden(boolean isHidden) {
		entityStore.set("HIDDEN_BOOLEAN_VALUE", isHidden+"");
	}
	
	@Override
	public boolean isXsiNil() {
		// The key is the literal prefixed name "xsi:nil". setXsiNil stores "true" or "false", and
		// a missing entry reads as false.
		return Boolean.parseBoolean(entityStore.get("xsi:nil"));
	}
	
	@Override
	public void setXsiNil(boolean xsiNil) {
		entityStore.set("xsi:nil", xsiNil+"");		
	}

	@Override
	public boolean isTupleChild() {
		return Boolean.parseBoolean(entityStore.get("TUPLE_CHILD_BOOLEAN_VALUE"));
	}

	@Override
	public void setTupleChild(boolean isTupleChild) {
		entityStore.set("TUPLE_CHILD_BOOLEAN_VALUE",isTupleChild+"");
		
	}

	@Override
	public boolean hasContent() {
		// hasContent is false when setHasContent was never called, because parseBoolean returns
		// false for null.
		return Boolean.parseBoolean(entityStore.get("HAS_CONTENT_BOOLEAN_VALUE"));
	}

	@Override
	public void setHasContent(boolean hasContent) {
		entityStore.set("HAS_CONTENT_BOOLEAN_VALUE", hasContent+"");
		
	}

	@Override
	public void setParentIXBRLElementId(String parentElementId) {
		entityStore.set("PARENT_IXBRL_ELEMENT_ID", parentElementId);		
	}

	@Override
	public String getParentIXBRLElementId() {
		return entityStore.get("PARENT_IXBRL_ELEMENT_ID");
	}

	@Override
	public void setFootnoteRefs(List<String> footnoteRefs) {
		entityStore.setValues("footnoteRefs", footnoteRefs);
	}

	@Override
	public List<String> getFootnoteRefs() {
		// Returns the immutable empty list when no footnote references are stored. Otherwise it
		// returns a fixed-size list over the String[] the store hands back.
		Object[] to_ref = entityStore.getValues("footnoteRefs");
		if (to_ref != null) 
			return Arrays.asList( (String[]) to_ref);
		else
			return Collections.EMPTY_LIST;
	}	
}
