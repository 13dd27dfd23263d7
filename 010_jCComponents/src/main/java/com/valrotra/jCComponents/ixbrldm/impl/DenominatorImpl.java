/*
 * Holds a denominator's format, scale, sign, text, flags and references in the inherited entity
 * store, and keeps no fields of its own. Strings go in with set and come out with get. The format
 * goes through the store's QName accessors. The two boolean flags are stored as the text of the
 * value.
 */
package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.Denominator;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class DenominatorImpl extends XBRLEntityImpl implements Denominator
{
	private static final long serialVersionUID = 1L;

	public DenominatorImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public DenominatorImpl(String entityStore) {
		super(entityStore);
	}

	@Override
	public QName getFormat() {
		// The format is read and written only through the store's QName pair, unlike the string
		// properties of this class.
		return entityStore.getQName("format");
	}

	@Override
	public void setFormat(QName format) {
		entityStore.setQName("format" , format );
	}

	@Override
	public String getScale() {
		return entityStore.get("scale");
	}

	@Override
	public void setScale(String scale) {
		entityStore.set("scale", scale);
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
	public String getTextValue() {
		return entityStore.get("TEXT_VALUE");
	}

	@Override
	public void setTextValue(String textValue) {
		entityStore.set("TEXT_VALUE", textValue);	
	}

	@Override
	public boolean isHidden() {
		// A missing or non-boolean entry parses to false, because Boolean.parseBoolean returns
		// true only for the text true in any letter case.
		return  Boolean.parseBoolean(entityStore.get("HIDDEN_BOOLEAN_VALUE"));
	}
	@Override
	public void setHidden(boolean isHidden) {
		// Concatenation turns the flag into the text true or false, which isHidden parses back.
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
	public void setParentIXBRLElementId(String parentElementId) {
		entityStore.set("PARENT_IXBRL_ELEMENT_ID", parentElementId);
	}

	@Override
	public String getParentIXBRLElementId() {
		return entityStore.get("PARENT_IXBRL_ELEMENT_ID");
	}	

	@Override
	public String getTupleRef() {
		return entityStore.get("tupleRef");
	}

	@Override
	public void setTupleRef(String tupleRef) {
		entityStore.set("tupleRef", tupleRef);		
	}	

}
