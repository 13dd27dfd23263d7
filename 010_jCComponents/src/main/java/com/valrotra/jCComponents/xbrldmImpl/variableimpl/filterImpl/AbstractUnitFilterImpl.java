/*
 * Base type for the unit filters, typed as AbstractUnitFilter; it is a concrete class that only
 * forwards both constructors to AbstractFilterImpl.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.AbstractUnitFilter;

public class AbstractUnitFilterImpl extends AbstractFilterImpl implements AbstractUnitFilter {

	public AbstractUnitFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public AbstractUnitFilterImpl(String elementName) {
		super(elementName);
	}

	
}
