/*
 * Base type for the tuple filters; it is not declared abstract, so it can be instantiated
 * directly, and AncestorFilterImpl builds on it.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.AbstractTupleFilter;

public class AbstractTupleFilterImpl extends AbstractFilterImpl implements AbstractTupleFilter {


	public AbstractTupleFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public AbstractTupleFilterImpl(String elementName) {
		super(elementName);
	}

}
