/*
 * Arc type for breakdown trees that adds nothing to the arc base. Both constructors pass straight
 * through: one takes an existing entity store and the other a store type.
 */
package com.valrotra.jCComponents.xbrldmImpl.tbldmimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.BreakdownTreeArc;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;

public class BreakdownTreeArcImpl extends ArcsImpl implements BreakdownTreeArc {

	public BreakdownTreeArcImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public BreakdownTreeArcImpl(String storeType) {
		super(storeType);
	}

}
