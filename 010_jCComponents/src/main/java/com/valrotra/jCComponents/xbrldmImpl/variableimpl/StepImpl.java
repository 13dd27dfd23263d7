/*
 * Named step with a string value, both held in the entity store. The name goes through the QName
 * accessors under "name", and the value is kept under "value".
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.Step;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class StepImpl extends XBRLEntityImpl implements Step {

	public StepImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public StepImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setName(QName qname) {
		this.entityStore.setQName("name", qname);
	}	
	
	@Override
	public void setValue(String value) {
		// Written with setNotIndex rather than set, yet read back through plain get with the same
		// key.
		this.entityStore.setNotIndex("value", value);
	}

	@Override
	public String getValue() {
		return this.entityStore.get("value");
	}

	@Override
	public QName getName() {
		return entityStore.getQName("name");
	}

}
