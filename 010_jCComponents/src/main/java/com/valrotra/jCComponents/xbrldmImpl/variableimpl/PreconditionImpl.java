/*
 * Precondition resource holding one test expression under the key "test". Both dependency methods
 * pass that expression and the caller's namespace map to DependancyContainer.TestVariables, one
 * asking for variable names and one for custom function names.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.Precondition;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

public class PreconditionImpl extends VariableResourceImpl implements Precondition {

	public PreconditionImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public PreconditionImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setTest(String test) {
		this.entityStore.set("test", test);
	}

	@Override
	public String getTest() {
		return this.entityStore.get("test");
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		// Reads the test when called, so a later setTest changes what is returned.
		return DependancyContainer.TestVariables.getVariables(getTest(), namespaces);
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		return DependancyContainer.TestVariables.getCustomFunctionNames(getTest(), namespaces);
	}

}
