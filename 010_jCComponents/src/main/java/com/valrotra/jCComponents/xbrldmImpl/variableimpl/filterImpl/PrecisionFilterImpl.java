package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.PrecisionFilter;

/**
 * Implementation class for PrecisionFilter interface.
 * Properties required for PrecisionFilter included here. 
 */
public class PrecisionFilterImpl extends AbstractValueFilterImpl implements
		PrecisionFilter {

	public PrecisionFilterImpl(final EntityStore entityStore) {
		super(entityStore);
	}

	public PrecisionFilterImpl(final String storeType) {
		super(storeType);
	}

	/**
	 * This method sets the minimum value
	 */
	@Override
	public void setMinimum(final String min) {
		this.entityStore.set("minimum", min);
	}

	/** This method generates minimum value **/
	@Override
	public String getMinimum() {
		return this.entityStore.get("minimum");
	}

}
