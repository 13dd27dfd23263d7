/*
 * Gives a non-numeric fact typed getters and setters over the inherited entityStore, with no
 * instance fields of its own. Each property is read from and written to a fixed string key. XML
 * attributes such as contextRef, format, name and order use their own names as keys, while text,
 * the hidden, escape and tuple-child flags and the parent element id use upper-case keys. Flags
 * are stored as the text "true" or "false", and footnote references are stored as one multi-valued
 * entry.
 */
package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.NonNumeric;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NonNumericImpl extends XBRLEntityImpl implements NonNumeric {
	private static final long serialVersionUID = 1L;

	public NonNumericImpl(EntityStore entityStore) {
		super (entityStore);
	}

	public NonNumericImpl(String entityStore) {
		super (entityStore);
	}

	public String getContextRef(){
		return entityStore.get("contextRef");
	}
	public void setContextRef(String contextRef){
		entityStore.set("contextRef", contextRef);
	}

	public String getContinuedAt() {
		return entityStore.get("continuedAt");
	}

	public void setContinuedAt(String continuedAt) {
		entityStore.set("continuedAt", continuedAt);
	}

	public boolean isEscape() {
		// Boolean.parseBoolean ignores case and returns false for null or any other text, so an
		// entry that was never set reads as false.
		return Boolean.parseBoolean(entityStore.get("ESCAPE_BOOLEAN_VALUE"));
	}

	public void setEscape(boolean escape) {
		// escape+"" turns the flag into "true" or "false", which isEscape parses back to the same
		// value.
		entityStore.set("ESCAPE_BOOLEAN_VALUE", escape+"");
	}

	public QName getFormat() {
		return entityStore.getQName("format");
	}

	public void setFormat(QName format) {
		entityStore.setQName("format",format);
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
		entityStore.setQName("name", name);
	}
	public String getOrder(){
		return  entityStore.get("order");
	}
	public void setOrder(String order){
		entityStore.set("order",order);
	}
	public String getTarget(){
		return entityStore.get("target");
	}
	public void setTarget(String target){
		entityStore.set("target", target);
	}
	public String getTupleRef(){
		return entityStore.get("tupleRef");
	}
	public void setTupleRef(String tupleRef){
		entityStore.set("tupleRef", tupleRef);			
	}
	public boolean getOverridenTupleRef(){
		// Unlike the flags read with parseBoolean, only the exact lowercase string "true" counts
		// here, so "TRUE", "yes" or a missing entry all give false. The setter stores whatever
		// string it is given, unchanged.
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
	public boolean isTupleChild() {
		return Boolean.parseBoolean(entityStore.get("TUPLE_CHILD_BOOLEAN_VALUE"));
	}

	@Override
	public void setTupleChild(boolean isTupleChild) {
		entityStore.set("TUPLE_CHILD_BOOLEAN_VALUE",isTupleChild+"");
		
	}

	@Override
	public String getTextValue() {
		return entityStore.get("TEXT_VALUE");
	}

	@Override
	public void setTextValue(String textValue) {
		entityStore.set("TEXT_VALUE", textValue);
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
		// The cast needs the store to return an array whose runtime type is String[].
		// Arrays.asList wraps it as a fixed-size list, and when nothing is stored the immutable
		// empty list comes back, so callers must not add to or remove from the result.
		Object[] to_ref = entityStore.getValues("footnoteRefs");
		if (to_ref != null) 
			return Arrays.asList( (String[]) to_ref);
		else
			return Collections.EMPTY_LIST;
	}	

}
