/*
 * Abstract base for the fact and general variables; it adds no state and passes both constructor
 * forms to the resource base.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.AbstractVariable;

public abstract class AbstractVariableImpl extends VariableResourceImpl implements AbstractVariable {

	public AbstractVariableImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public AbstractVariableImpl(String storeType) {
		super(storeType);
	}

}
