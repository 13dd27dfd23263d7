/*
 * Abstract base for assertions that are evaluated over a variable set. Unlike
 * AbstractAssertionImpl, it extends AbstractVariableSetImpl, so ExistenceAssertionImpl and
 * ValueAssertionImpl inherit variable-set behaviour as well as the entity store. Its only code
 * forwards the two constructor forms to that parent.
 */
package com.valrotra.jCComponents.xbrldmImpl.assertionimpl;

import com.valrotra.jCComponents.xbrldm.assertion.AbstractVariableSetAssertion;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.AbstractVariableSetImpl;

public abstract class AbstractVariableSetAssertionImpl extends AbstractVariableSetImpl implements AbstractVariableSetAssertion {

	/**
	 * This constructor accepts {@link EntityStore} and creates {@link AbstractVariableSetAssertionImpl}
	 * 
	 * @param entityStore
	 *            Store holding the entity data
	 */
	public AbstractVariableSetAssertionImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * This constructor accepts a store type and creates {@link AbstractVariableSetAssertionImpl}.
	 * 
	 * @param storeType
	 *            Type of the entity store
	 */
	public AbstractVariableSetAssertionImpl(String storeType) {
		super(storeType);
	}

}
