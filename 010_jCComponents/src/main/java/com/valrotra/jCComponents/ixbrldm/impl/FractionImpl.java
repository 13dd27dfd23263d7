/*
 * Models a fraction fact. Attributes, references and flags live as entries in the inherited entity
 * store, while the numerator, denominator and nested fraction objects live in plain fields on this
 * instance. The store also carries string ids for the numerator and denominator and a parent
 * fraction id. The setters write these ids independently of the object fields, so callers that set
 * a numerator object and its id must keep the two in step themselves. Footnote references are kept
 * as a multi-valued entry.
 */
package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.Denominator;
import com.valrotra.jCComponents.ixbrldm.Fraction;
import com.valrotra.jCComponents.ixbrldm.Numerator;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FractionImpl extends XBRLEntityImpl implements Fraction
{

	private static final long serialVersionUID = 1L;

	/**
	 * These three fields start null and are set only by their setters. Nothing here copies them to
	 * or from the entity store.
	 */
	private Fraction fraction;

	private Numerator numerator;

	private Denominator denominator;

	public FractionImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public FractionImpl(String entityStore) {
		super(entityStore);
	}

	@Override
	public Fraction getFraction() {
		return fraction;
	}	

	@Override
	public void setNumerator(Numerator numerator) {
		this.numerator = numerator;
	}

	@Override
	public Denominator getDenominator() {
		return denominator;
	}

	@Override
	public void setDenominator(Denominator denominator) {
		this.denominator = denominator;
	}

	@Override
	public void setFraction(Fraction fraction) {
		this.fraction = fraction;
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
	public String getIdAttrbute() {
		return entityStore.get("id");
	}

	@Override
	public void setIdAttrbute(String id) {
		entityStore.set("id", id);
	}

	@Override
	public QName getName() {
		return entityStore.getQName("name");
	}

	@Override
	public void setName(QName  name) {
		entityStore.setQName("name", name);
	}

	@Override
	public String getOrder() {
		return entityStore.get("order");
	}

	@Override
	public void setOrder(String order) {
		entityStore.set("order", order);
	}

	@Override
	public String getTarget() {
		return entityStore.get("target");
	}

	@Override
	public void setTarget(String target) {
		entityStore.set("target", target);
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
		// Only the exact lowercase text true counts. Unlike isHidden, which uses
		// Boolean.parseBoolean, a stored TRUE reads as false here, and so does a missing entry.
		return "true".equals(entityStore.get("overridenTupleRef"));
	}

	@Override
	public void setOverridenTupleRef(String tupleRef) {
		// The value is stored as given, so callers must pass the text true to make
		// getOverridenTupleRef return true.
		entityStore.set("overridenTupleRef", tupleRef);		
	}

	@Override
	public String getUnitRef() {
		return entityStore.get("unitRef");
	}

	@Override
	public void setUnitRef(String unitRef) {
		entityStore.set("unitRef", unitRef);		
	}

	@Override
	public Numerator getNumerator() {
		return numerator;
	}

	@Override
	public boolean isHidden() {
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
	public String getNumeratorUniqueID() {
		return entityStore.get("NUMERATOR_GID");
	}

	@Override
	public void setNumeratorUniqueID(String numeratorrGID) {
		entityStore.set("NUMERATOR_GID", numeratorrGID);
	}

	@Override
	public String getDenominatorUniqueID() {
		return entityStore.get( "DENOMINATOR_GID");
	}

	@Override
	public void setDenominatorUniqueID(String  denomtrGID) {
		entityStore.set( "DENOMINATOR_GID", denomtrGID);
	}

	@Override
	public void setParentFractionId(String parentFractionId) {
		// The key PARENT_SAME_TYPE_ELEMENT_ID is the same one NonFractionImpl uses for its parent
		// non-fraction id.
		entityStore.set("PARENT_SAME_TYPE_ELEMENT_ID", parentFractionId);
	}

	@Override
	public String getParentFractionId() {
		return entityStore.get("PARENT_SAME_TYPE_ELEMENT_ID");
	}

	@Override
	public boolean isXsiNil() {
		return Boolean.parseBoolean(entityStore.get("xsi:nil"));
	}

	@Override
	public void setXsiNil(boolean xsiNil) {
		// Stored as true or false text under xsi:nil and read back with Boolean.parseBoolean.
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
		// getValues hands back an array. The cast below succeeds only if it is a String array at
		// runtime; otherwise a ClassCastException is thrown.
		Object[] to_ref = entityStore.getValues("footnoteRefs");
		if(to_ref != null)
		{
			// Arrays.asList wraps the array in a fixed-size list, so callers can replace elements
			// but cannot add or remove them.
			return Arrays.asList((String[])to_ref);
		}
		// With no entry, callers get the shared immutable empty list rather than null.
		return Collections.EMPTY_LIST;
	}
}
