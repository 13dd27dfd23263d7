/*
 * Label resource with no members of its own; its two constructors hand their argument straight to
 * ResourcesImpl.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.Label;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ResourcesImpl;

public class LabelImpl extends ResourcesImpl implements Label {

	public LabelImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public LabelImpl(String storeType) {
		super(storeType);
	}

}
