/*
 * Concrete, instantiable assertion set. It extends VariableResourceImpl directly rather than
 * AbstractAssertionSetImpl and adds nothing but the two constructors. All of its data is therefore
 * held in the inherited entity store, which comes either from a supplied EntityStore or from a
 * store-type string.
 */
package com.valrotra.jCComponents.xbrldmImpl.assertionimpl;

import com.valrotra.jCComponents.xbrldm.assertion.AssertionSet;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.VariableResourceImpl;

/**
 * Assertion set that implements {@link AssertionSet} and extends {@link VariableResourceImpl}
 * 
 * 
 */
public class AssertionSetImpl extends VariableResourceImpl implements AssertionSet {

	/**
	 * Creates an {@link AssertionSetImpl} based on {@link EntityStore} value.
	 * 
	 * @param entityStore
	 *            Entity containing entity store data that is used to create {@link AssertionSetImpl}.
	 */
	public AssertionSetImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * Creates an {@link AssertionSetImpl} based on {@link String} value.
	 * 
	 * @param storeType
	 *            String that is used to create {@link AssertionSetImpl}.
	 */
	public AssertionSetImpl(String storeType) {
		super(storeType);
	}

}
