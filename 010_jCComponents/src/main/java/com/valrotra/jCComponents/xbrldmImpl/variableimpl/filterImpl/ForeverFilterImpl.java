/*
 * Marks a forever period filter. It adds no settings or dependency logic beyond
 * AbstractPeriodFilterImpl and only passes the store or store type up to it.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.ForeverFilter;

public class ForeverFilterImpl extends AbstractPeriodFilterImpl implements ForeverFilter {

	public ForeverFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ForeverFilterImpl(String storeType){
		super(storeType);
	}
}
