/*
 * Base type for the dimension filters; it marks them as AbstractDimensionFilter and takes all of
 * its state and behaviour from AbstractFilterImpl.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.AbstractDimensionFilter;

public abstract class AbstractDimensionFilterImpl extends AbstractFilterImpl
		implements AbstractDimensionFilter {

	/**
	 * The constructors only pass their argument up the chain.
	 */
	public AbstractDimensionFilterImpl(EntityStore entityStore) {
		super(entityStore);

	}

	public AbstractDimensionFilterImpl(String elementName) {
		super(elementName);

	}

}
