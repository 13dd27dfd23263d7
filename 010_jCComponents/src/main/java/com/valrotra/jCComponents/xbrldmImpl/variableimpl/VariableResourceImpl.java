/*
 * Concrete resource base for most variable classes here. It adds nothing to ResourcesImpl and
 * passes on either an existing entity store or a store type.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.VariableResource;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ResourcesImpl;

public class VariableResourceImpl extends ResourcesImpl implements VariableResource {

	public VariableResourceImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public VariableResourceImpl(String storeType) {
		super(storeType);
	}

}
