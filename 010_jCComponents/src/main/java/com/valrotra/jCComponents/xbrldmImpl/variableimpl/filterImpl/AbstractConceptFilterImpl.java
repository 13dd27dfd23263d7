/*
 * Base type for the concept filters; it adds no state or behaviour and only ties
 * AbstractFilterImpl to the AbstractConceptFilter interface.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.AbstractConceptFilter;

public abstract class AbstractConceptFilterImpl extends AbstractFilterImpl implements AbstractConceptFilter {


	/**
	 * Both constructors only forward their argument to AbstractFilterImpl.
	 */
	public AbstractConceptFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public AbstractConceptFilterImpl(String elementName) {
		super(elementName);
	}
	
	

}
