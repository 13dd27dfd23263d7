/*
 * Stores a qualified-name model in the entity store as a QnameEnum kind under qNameType and a raw
 * string under qNameValue. getQNameValue turns the string into a QNameImpl only when the kind is
 * QNAME, and returns null for every other kind. Set the type before reading any of the getters
 * that depend on it.
 */
package com.valrotra.jCComponents.xbrldmImpl;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.QNameImpl;

public class QNameModelImpl extends XBRLEntityImpl implements QNameModel {

	public QNameModelImpl(EntityStore entityStore) {
		super(entityStore);
	}
	
	public QNameModelImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setType(QnameEnum qnameEnum) {
		entityStore.set("qNameType", qnameEnum);
	}

	@Override
	public void setValue(String value) {
		entityStore.set("qNameValue",value);
	}

	@Override
	public QnameEnum getQnameType() {
		// Reads the kind back by its constant name, and QnameEnum.valueOf throws if the stored
		// text matches no constant.
		return QnameEnum.valueOf(entityStore.get("qNameType"));
	}

	@Override
	public String getValue() {
		return entityStore.get("qNameValue");
	}

	@Override
	public QName getQNameValue() {
		if(QnameEnum.QNAME == getQnameType()) {
			return new QNameImpl(getValue());
		}
		return null;
	}
}
