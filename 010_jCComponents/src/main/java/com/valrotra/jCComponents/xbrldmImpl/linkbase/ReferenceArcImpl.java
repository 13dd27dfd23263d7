/*
 * Reference arc type with no members of its own; its constructors only forward the entity store or
 * store type to ArcsImpl.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.ReferenceArc;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;

public class ReferenceArcImpl extends ArcsImpl implements ReferenceArc {

	public ReferenceArcImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ReferenceArcImpl(String storeType) {
		super(storeType);
	}

}
