/*
 * Filter arc for variable sets with a single complement flag and no cover flag. The flag is stored
 * under the key "variableFilterArc", as in VariableFilterArcImpl.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.VariableSetFilterArc;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;

public class VariableSetFilterArcImpl extends ArcsImpl implements VariableSetFilterArc {

	private static final long serialVersionUID = 1L;

	public VariableSetFilterArcImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public VariableSetFilterArcImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setComplement(boolean complement) {
		this.entityStore.set("variableFilterArc", complement);
	}

	@Override
	public boolean getComplement() {
		// Reads true only when the stored text equals "true".
		return this.entityStore.get("variableFilterArc").equals("true");
	}

}
