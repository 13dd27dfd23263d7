/*
 * Linkbase reference that adds nothing to SimpleImpl; both constructors only forward the entity
 * store or store type.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseRef;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.SimpleImpl;

public class LinkbaseRefImpl extends SimpleImpl implements LinkbaseRef {

	public LinkbaseRefImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public LinkbaseRefImpl(String storeType) {
		super(storeType);
	}
}
