/*
 * Function resource whose name and output type live in the entity store. Its list of input types
 * is kept in a plain field on this object instead.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.Function;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;

public class FunctionImpl extends VariableResourceImpl implements Function {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setInputTypes is called, and never written to the entity store.
	 */
	private List<String> inputList = null;

	public FunctionImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public FunctionImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setInputTypes(List<String> inputs) {
		// Keeps the caller's list reference, so later changes to that list show through
		// getInputTypes.
		inputList = inputs;
	}

	@Override
	public List<String> getInputTypes() {
		return inputList;
	}

	@Override
	public void setName(QName name) {
		entityStore.setQName("name", name);
	}

	@Override
	public QName getName() {
		return entityStore.getQName("name");
	}

	@Override
	public void setOutput(String output) {
		entityStore.set("output", output);
	}

	@Override
	public String getOutput() {
		return entityStore.get("output");
	}

}
