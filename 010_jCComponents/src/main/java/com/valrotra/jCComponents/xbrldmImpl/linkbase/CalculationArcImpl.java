/*
 * Calculation arc type that adds nothing of its own; both constructors only pass the store or
 * store type to ArcsImpl, which supplies all its behaviour.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.CalculationArc;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;

public class CalculationArcImpl extends ArcsImpl implements CalculationArc {

	public CalculationArcImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public CalculationArcImpl(String storeType) {
		super(storeType);
	}
}
