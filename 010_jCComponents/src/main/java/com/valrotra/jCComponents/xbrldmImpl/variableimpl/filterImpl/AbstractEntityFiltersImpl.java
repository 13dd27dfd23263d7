/*
 * Base type for the entity filters, typed as AbstractEntityFilters; it adds nothing to
 * AbstractFilterImpl beyond that interface.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.AbstractEntityFilters;

public abstract class AbstractEntityFiltersImpl extends AbstractFilterImpl
		implements AbstractEntityFilters {

	/**
	 * Pure forwarding constructors, one for each superclass constructor.
	 */
	public AbstractEntityFiltersImpl(EntityStore entityStore) {
		super(entityStore);

	}

	public AbstractEntityFiltersImpl(String elementName) {
		super(elementName);

	}


}
