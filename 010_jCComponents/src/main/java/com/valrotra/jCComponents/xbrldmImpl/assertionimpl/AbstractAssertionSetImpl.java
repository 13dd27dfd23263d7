/*
 * Abstract base for assertion sets. It declares no members beyond its two constructors, both of
 * which forward straight to VariableResourceImpl. Every property of a concrete set therefore lives
 * in the inherited entity store, reached either through a given EntityStore or through a
 * store-type string.
 */
package com.valrotra.jCComponents.xbrldmImpl.assertionimpl;

import com.valrotra.jCComponents.xbrldm.assertion.AbstractAssertionSet;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.VariableResourceImpl;

public abstract class AbstractAssertionSetImpl extends VariableResourceImpl implements AbstractAssertionSet {

	/**
	 * This constructor accepts {@link EntityStore} and creates {@link AbstractAssertionSetImpl}
	 * 
	 * @param entityStore
	 *            Store holding the entity data
	 */
	public AbstractAssertionSetImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * This constructor accepts a store type and creates {@link AbstractAssertionSetImpl}.
	 * 
	 * @param storeType
	 *            Type of the entity store
	 */
	public AbstractAssertionSetImpl(String storeType) {
		super(storeType);
	}

}
