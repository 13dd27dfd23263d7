/*
 * Common root of the filter classes here: a VariableResourceImpl that also satisfies
 * AbstractFilter, so every filter inherits its store-backed state.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.AbstractFilter;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.VariableResourceImpl;

public abstract class AbstractFilterImpl extends VariableResourceImpl implements AbstractFilter {

	
	/**
	 * A store or an element name is passed up unchanged.
	 */
	public AbstractFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public AbstractFilterImpl(String elementName) {
		super(elementName);
	}

}
