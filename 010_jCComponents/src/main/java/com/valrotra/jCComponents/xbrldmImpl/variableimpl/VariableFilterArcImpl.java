/*
 * Filter arc with complement and cover flags held in the entity store. The complement flag uses
 * the key "variableFilterArc", the same key VariableSetFilterArcImpl uses for its complement.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.VariableFilterArc;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;

public class VariableFilterArcImpl extends ArcsImpl implements VariableFilterArc {

	private static final long serialVersionUID = 1L;

	public VariableFilterArcImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public VariableFilterArcImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setComplement(boolean complement) {
		this.entityStore.set("variableFilterArc", complement);
	}

	@Override
	public boolean getComplement() {
		// Both getters return true only when the stored text equals "true".
		return this.entityStore.get("variableFilterArc").equals("true");
	}

	@Override
	public void setCover(boolean cover) {
		this.entityStore.set("cover", cover);
	}

	@Override
	public boolean getCover() {
		return this.entityStore.get("cover").equals("true");
	}

}
