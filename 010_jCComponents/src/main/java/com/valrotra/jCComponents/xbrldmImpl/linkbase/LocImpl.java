/*
 * Locator used in linkbases; its constructors only pass their argument to LocatorImpl, and it
 * declares no members.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.Loc;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.LocatorImpl;

public class LocImpl extends LocatorImpl implements Loc {

	public LocImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public LocImpl(String storeType) {
		super(storeType);
	}

}
