/*
 * Abstract base shared by assertion resources. It adds no fields or methods of its own and only
 * forwards both constructors to VariableResourceImpl. Subclasses therefore keep all their
 * properties in the inherited entity store, which is either an existing EntityStore supplied by
 * the caller or one selected by a store-type string.
 */
package com.valrotra.jCComponents.xbrldmImpl.assertionimpl;

import com.valrotra.jCComponents.xbrldm.assertion.AbstractAssertion;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.VariableResourceImpl;

/**
 * Base class for assertions.
 * 
 */
public abstract class AbstractAssertionImpl extends VariableResourceImpl implements AbstractAssertion {

	/**
	 * This constructor accepts {@link EntityStore} and creates {@link AbstractAssertionImpl}
	 * 
	 * @param entityStore
	 *            Store holding the entity data
	 */
	public AbstractAssertionImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * This constructor accepts a store type and creates {@link AbstractAssertionImpl}.
	 * 
	 * @param storeType
	 *            Type of the entity store
	 */
	public AbstractAssertionImpl(String storeType) {
		super(storeType);
	}

}
