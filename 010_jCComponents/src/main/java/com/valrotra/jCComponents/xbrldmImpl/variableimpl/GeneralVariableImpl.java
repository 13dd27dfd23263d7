/*
 * General variable whose select expression and bindAsSequence flag are kept in the entity store.
 * Its two dependency lookups pass that select expression to DependancyContainer.TestVariables.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.GeneralVariable;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

public class GeneralVariableImpl extends AbstractVariableImpl implements GeneralVariable {

	public GeneralVariableImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public GeneralVariableImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setSelect(String select) {
		this.entityStore.set("select", select);
	}

	@Override
	public String getSelect() {
		return this.entityStore.get("select");
	}

	@Override
	public void setBindAsSequence(boolean bindAsSequence) {
		this.entityStore.set("bindAsSequence", bindAsSequence);
	}

	@Override
	public boolean getBindAsSequence() {
		// Reads true only when the stored text equals "true".
		return this.entityStore.get("bindAsSequence").equals("true");
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		return DependancyContainer.TestVariables.getVariables(getSelect(), namespaces);
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		// Uses the same inputs but asks for custom function names instead of variables.
		return DependancyContainer.TestVariables.getCustomFunctionNames(getSelect(), namespaces);
	}	
}
