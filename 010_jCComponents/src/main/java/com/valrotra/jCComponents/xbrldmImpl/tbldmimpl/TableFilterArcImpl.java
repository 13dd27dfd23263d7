/*
 * Table filter arc that carries a complement flag in the entity store under "complement".
 */
package com.valrotra.jCComponents.xbrldmImpl.tbldmimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.TableFilterArc;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;

public class TableFilterArcImpl extends ArcsImpl implements TableFilterArc {

	public TableFilterArcImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public TableFilterArcImpl(String storeType) {
		super(storeType);
	}

	public boolean getComplement() {
		// A missing value, or any text other than exactly "true", reads as false.
		return "true".equals(entityStore.get("complement"));
	}

	public void setComplement(boolean complement) {
		entityStore.set("complement", complement);

	}

}
