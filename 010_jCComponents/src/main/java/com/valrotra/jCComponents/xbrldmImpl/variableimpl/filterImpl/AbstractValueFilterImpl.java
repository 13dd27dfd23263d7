/*
 * Base type for the value filters, typed as AbstractValueFilter; it is concrete, with no members
 * beyond the two forwarding constructors.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.AbstractValueFilter;

public class AbstractValueFilterImpl extends AbstractFilterImpl implements AbstractValueFilter {

	/**
	 * It adds no state of its own.
	 */
	public AbstractValueFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public AbstractValueFilterImpl(String elementName) {
		super(elementName);
	}

}
