/*
 * Models a non-fraction numeric fact. Its context, unit, decimals, precision, format, scale, sign,
 * text, flags and references are entries in the inherited entity store, and a nested non-fraction
 * object is held in a plain field. Most properties are strings passed through set and get. Name
 * and format go through the store's QName accessors, the boolean flags are stored as true or false
 * text, and footnote references are multi-valued. hasDecimals and hasPrecision are built on the
 * string getters, so they depend on what setDecimals and setPrecision stored.
 */
package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.NonFraction;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NonFractionImpl extends XBRLEntityImpl implements NonFraction
{
	private static final long serialVersionUID = 1L;

	/**
	 * Starts null and is set only by setNonFraction. It is never written to the entity store.
	 */
	private NonFraction nonFraction;

	public NonFractionImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public NonFractionImpl(String entityStore) {
		super(entityStore);
	}

	@Override
	public NonFraction getNonFraction() {
		return nonFraction;
	}

	@Override
	public void setNonFraction(NonFraction nonFraction) {
		this.nonFraction=nonFraction;
	}

	@Override
	public String getContextRef() {
		return entityStore.get("contextRef");
	}

	@Override
	public void setContextRef(String contextRef) {
		entityStore.set("contextRef", contextRef);
	}

	@Override
	public String getDecimals() {
		return entityStore.get("decimals");
	}

	@Override
	public void setDecimals(String decimals) {
		entityStore.set("decimals", decimals);
	}

	@Override
	public QName getFormat() {
		return entityStore.getQName("format");
	}

	@Override
	public void setFormat(QName format) {
		entityStore.setQName("format", format);
	}

	@Override
	public String getIdAttrbute() {
		return entityStore.get("id");
	}

	@Override
	public void setIdAttrbute(String id) {
		entityStore.set("id", id);;
	}

	@Override
	public QName getName() {
		return entityStore.getQName("name");
	}

	@Override
	public void setName(QName name) {
		entityStore.setQName("name", name);;
	}

	@Override
	public String getOrder() {
		return entityStore.get("order");
	}

	@Override
	public void setOrder(String order) {
		entityStore.set("order", order);;
	}

	@Override
	public String getPrecision() {
		return entityStore.get("precision");
	}

	@Override
	public void setPrecision(String precision) {
		entityStore.set("precision", precision);;		
	}

	@Override
	public String getTarget() {
		return entityStore.get("target");
	}

	@Override
	public void setTarget(String target) {
		entityStore.set("target", target);;
	}

	@Override
	public String getTupleRef() {
		return entityStore.get("tupleRef");
	}

	@Override
	public void setTupleRef(String tupleRef) {
		entityStore.set("tupleRef", tupleRef);		
	}

	@Override
	public boolean getOverridenTupleRef() {
		// Matches only the exact lowercase text true, so a missing entry or TRUE gives false,
		// whereas isHidden accepts any letter case.
		return "true".equals(entityStore.get("overridenTupleRef"));
	}

	@Override
	public void setOverridenTupleRef(String tupleRef) {
		entityStore.set("overridenTupleRef", tupleRef);		
	}

	@Override
	public String getScale() {
		return entityStore.get("scale");
	}

	@Override
	public void setScale(String scale) {
		entityStore.set("scale", scale);;
	}

	@Override
	public String getSign() {
		return entityStore.get("sign");
	}

	@Override
	public void setSign(String sign) {
		entityStore.set("sign", sign);
	}

	@Override
	public String getUnitRef() {
		return entityStore.get("unitRef");
	}

	@Override
	public void setUnitRef(String unitRef) {
		entityStore.set("unitRef", unitRef);;
	}

	@Override
	public String getTextValue() {
		return entityStore.get("TEXT_VALUE");
	}

	@Override
	public void setTextValue(String textValue) {
		entityStore.set("TEXT_VALUE", textValue);;
	}

	@Override
	public boolean isHidden() {
		// Boolean.parseBoolean yields false for a missing entry, so the fact is not hidden until
		// setHidden(true) is called.
		return  Boolean.parseBoolean(entityStore.get("HIDDEN_BOOLEAN_VALUE"));
	}

	@Override
	public void setHidden(boolean isHidden) {
		entityStore.set("HIDDEN_BOOLEAN_VALUE", (isHidden+""));
	}

	@Override
	public boolean isTupleChild() {
		return Boolean.parseBoolean(entityStore.get("TUPLE_CHILD_BOOLEAN_VALUE"));
	}

	@Override
	public void setTupleChild(boolean isTupleChild) {
		entityStore.set("TUPLE_CHILD_BOOLEAN_VALUE", isTupleChild+"");
	}

	@Override
	public String getParentNonFractionId() {
		// Shares the PARENT_SAME_TYPE_ELEMENT_ID key with FractionImpl's parent fraction id.
		return entityStore.get("PARENT_SAME_TYPE_ELEMENT_ID");
	}

	@Override
	public void setParentNonFractionId(String parentNonFractionId) {
		entityStore.set("PARENT_SAME_TYPE_ELEMENT_ID", parentNonFractionId);
	}

	@Override
	public boolean isXsiNil() {
		return Boolean.parseBoolean(entityStore.get("xsi:nil"));
	}

	@Override
	public void setXsiNil(boolean xsiNil) {
		entityStore.set("xsi:nil", (xsiNil+""));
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
	public void setFootnoteRefs(List<String> footnoteRefs) 
	{
		entityStore.setValues("footnoteRefs", footnoteRefs);
	}
	
	@Override
	public List<String> getFootnoteRefs() 
	{
		// The array returned by getValues must be a String array at runtime for the cast to
		// succeed.
		Object[] to_ref = entityStore.getValues("footnoteRefs");
		if(to_ref != null)
		{
			// Returns a fixed-size view backed by the array: set works, but add and remove throw
			// UnsupportedOperationException.
			return Arrays.asList((String[])to_ref);
		}
		// An absent entry gives the shared empty list, which rejects changes, never null.
		return Collections.EMPTY_LIST;
	}

	@Override
	public boolean hasDecimals() {
		// Only a null from the store counts as absent, so any stored string makes this true, even
		// one that is not a number. For example, after setDecimals("INF") this returns true.
		return this.getDecimals() != null;
	}

	@Override
	public boolean hasPrecision() {
		// Applies the same null test as hasDecimals to the precision entry, so both can be true at
		// once if both setters were called.
		return this.getPrecision() != null;
	}	

}
