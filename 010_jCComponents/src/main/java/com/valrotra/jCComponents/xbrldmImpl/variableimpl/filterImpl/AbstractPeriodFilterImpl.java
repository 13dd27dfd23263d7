/*
 * Base type for the period filters, typed as AbstractPeriodFilter, with no members beyond the two
 * forwarding constructors.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.AbstractPeriodFilter;

public abstract class AbstractPeriodFilterImpl extends AbstractFilterImpl
		implements AbstractPeriodFilter {

	/**
	 * These match AbstractFilterImpl's two constructors.
	 */
	public AbstractPeriodFilterImpl(EntityStore entityStore) {
		super(entityStore);

	}

	public AbstractPeriodFilterImpl(String elementName) {
		super(elementName);

	}

}
