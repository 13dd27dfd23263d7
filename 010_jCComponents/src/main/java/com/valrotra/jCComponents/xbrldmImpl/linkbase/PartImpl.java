/*
 * Part entity with no members of its own, built on XBRLEntityImpl through constructors that only
 * forward their argument.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.Part;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class PartImpl extends XBRLEntityImpl implements Part {

	public PartImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public PartImpl(String storeType) {
		super(storeType);
	}

}
