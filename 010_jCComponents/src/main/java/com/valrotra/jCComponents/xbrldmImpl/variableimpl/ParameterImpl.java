/*
 * Parameter resource storing its name, select expression, required flag and "as" string in the
 * entity store. Every key carries a "parameter" prefix, so the keys differ from the plain "name"
 * and "select" keys that other classes here use.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.Parameter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

public class ParameterImpl extends VariableResourceImpl implements Parameter {

	public ParameterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ParameterImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setNameAttribute(QName nameAttribute) {
		// Written and read through the store's QName accessors.
		entityStore.setQName("parameterName", nameAttribute);
	}

	@Override
	public QName getNameAttribute() {
		return entityStore.getQName("parameterName");
	}

	@Override
	public void setSelectAttribute(String selectAttribute) {
		entityStore.set("parameterSelect", selectAttribute);
	}

	@Override
	public String getSelectAttribute() {
		return entityStore.get("parameterSelect");
	}

	@Override
	public void setRequiredAttribute(boolean requiredAttribute) {
		entityStore.set("parameterRequired", requiredAttribute);
	}

	@Override
	public boolean getRequiredAttribute() {
		// True only when the stored text is exactly "true".
		return entityStore.get("parameterRequired").equals("true");
	}

	@Override
	public void setAsAttribute(String asAttribute) {
		entityStore.set("parameterAs", asAttribute);
	}

	@Override
	public String getAsAttribute() {
		return entityStore.get("parameterAs");
	}
}
