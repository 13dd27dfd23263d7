/*
 * Label arc type that only passes its entity store or store type to ArcsImpl and declares nothing
 * else.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.LabelArc;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;

public class LabelArcImpl extends ArcsImpl implements LabelArc {

	public LabelArcImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public LabelArcImpl(String storeType) {
		super(storeType);
	}
}
