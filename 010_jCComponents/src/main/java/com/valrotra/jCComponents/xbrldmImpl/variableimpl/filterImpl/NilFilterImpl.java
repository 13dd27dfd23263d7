/*
 * Marks a nil value filter. It only forwards the store or store type to AbstractValueFilterImpl
 * and adds no state or logic of its own.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.NilFilter;

public class NilFilterImpl extends AbstractValueFilterImpl implements NilFilter  {

	public NilFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public NilFilterImpl(String storeType){
		super(storeType);
	}

}
