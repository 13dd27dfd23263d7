/*
 * Variable-set resource holding an aspect-model string and an implicit-filtering flag, both
 * written to and read from the entity store by fixed keys.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.AbstractVariableSet;

public class AbstractVariableSetImpl extends VariableResourceImpl implements AbstractVariableSet {

	public AbstractVariableSetImpl(EntityStore entityStore) {
		super(entityStore);
	}
	
	public AbstractVariableSetImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setAspectModel(String aspectModel) {
		entityStore.set("aspectModel", aspectModel);
	}

	@Override
	public String getAspectModel() {
		return entityStore.get("aspectModel");
	}

	@Override
	public void setImplicitFiltering(boolean implicitFiltering) {
		// The boolean goes to the store as is, but the getter reads it back as text.
		entityStore.set("implicitFiltering", implicitFiltering);
	}

	@Override
	public boolean getImplicitFiltering() {		
		// Only stored text equal to "true" yields true, so any other value reads as false.
		return entityStore.get("implicitFiltering").equals("true");
	}

}
