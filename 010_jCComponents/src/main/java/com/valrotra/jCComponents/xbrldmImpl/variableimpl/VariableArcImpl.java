/*
 * Variable arc whose one attribute, a qualified name, is stored in the entity store under the key
 * "VariableArc" rather than "name". Code reading it straight from the store must use that key.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.VariableArc;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;

public class VariableArcImpl extends ArcsImpl implements VariableArc {

	private static final long serialVersionUID = 1L;

	public VariableArcImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public VariableArcImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setName(QName name) {
		this.entityStore.setQName("VariableArc", name);
	}

	@Override
	public QName getName() {
		return this.entityStore.getQName("VariableArc");
	}

}
