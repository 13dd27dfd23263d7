/*
 * Holds an arc's complement flag in its entity store under the key "complement", alongside the arc
 * behaviour inherited from the arc base.
 */
package com.valrotra.jCComponents.xbrldmImpl.tbldmimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.AspectNodeFilterArc;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;

public class AspectNodeFilterArcImpl extends ArcsImpl implements
		AspectNodeFilterArc {

	public AspectNodeFilterArcImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public AspectNodeFilterArcImpl(String storeType) {
		super(storeType);
	}

	public boolean getComplement() {
		// This read is null-safe because the literal is on the left. A missing value, or any text
		// other than exactly "true", gives false.
		return "true".equals(entityStore.get("complement"));
	}

	public void setComplement(boolean complement) {
		entityStore.set("complement", complement);

	}

}
