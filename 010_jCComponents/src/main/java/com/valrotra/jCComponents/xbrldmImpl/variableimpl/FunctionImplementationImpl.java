/*
 * Function implementation resource. The output string goes to the entity store, while the input
 * names and step list are kept in fields on this object and returned by reference.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.FunctionImplementation;
import com.valrotra.jCComponents.xbrldm.variable.Step;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Collections;
import java.util.List;

public class FunctionImplementationImpl extends VariableResourceImpl implements FunctionImplementation {

	private static final long serialVersionUID = -7228420651170563567L;

	/**
	 * Starts as the shared immutable empty list, so a call to getInputs before setInputs returns
	 * an empty list that rejects additions.
	 */
	private List<QName> inputList = Collections.EMPTY_LIST;
	
	/**
	 * Has the same immutable default as inputList until setSteps replaces it with the caller's
	 * list.
	 */
	private List<Step> stepList = Collections.EMPTY_LIST;

	public FunctionImplementationImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public FunctionImplementationImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setInputs(List<QName> inputs) {
		this.inputList = inputs;
	}

	@Override
	public List<QName> getInputs() {
		return this.inputList;
	}

	@Override
	public void setOutput(String output) {
		this.entityStore.set("output", output);
	}

	@Override
	public String getOutput() {
		return this.entityStore.get("output");
	}

	@Override
	public void setSteps(List<Step> steps) {
		this.stepList = steps;
	}

	@Override
	public List<Step> getSteps() {
		return this.stepList;
	}

}
