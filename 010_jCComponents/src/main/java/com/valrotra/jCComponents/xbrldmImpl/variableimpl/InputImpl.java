/*
 * Input entity that extends the base entity type rather than the variable resource. Its only data
 * is a type string stored under the key "type" in the entity store.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.Input;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class InputImpl extends XBRLEntityImpl implements Input {

	public InputImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public InputImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setType(String type) {
		this.entityStore.set("type", type);
	}

	@Override
	public String getType() {
		return this.entityStore.get("type");
	}

}
