/*
 * Gives a numerator typed access to its format, scale, sign, text value, hidden and tuple-child
 * flags, parent element id and tupleRef. Each is kept as an entry under a fixed key in the
 * inherited entityStore. The QName format goes through the store's QName methods, while scale and
 * sign stay as raw strings.
 */
package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.Numerator;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class NumeratorImpl extends XBRLEntityImpl implements Numerator {
	private static final long serialVersionUID = 1L;

	public NumeratorImpl(EntityStore entityStore) {
		super (entityStore);
	}

	public NumeratorImpl(String entityStore) {
		super (entityStore);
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
	public String getScale() {
		// The scale comes back exactly as stored, and no numeric parsing or validation happens
		// here.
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
		// A missing entry, or any text other than a case-insensitive "true", reads as false.
		// setHidden writes "true" or "false", so the value round-trips.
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
		entityStore.set("tupleRef",tupleRef);
		
	}

}
