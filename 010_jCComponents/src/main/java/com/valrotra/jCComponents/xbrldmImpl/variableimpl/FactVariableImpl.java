/*
 * Fact variable that keeps its nil, matches and bindAsSequence flags, plus its fallback value
 * string, in the entity store under keys of the same names.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.FactVariable;

public class FactVariableImpl extends AbstractVariableImpl implements FactVariable {

	public FactVariableImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public FactVariableImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setNil(boolean nil) {
		entityStore.set("nil", nil);
	}

	@Override
	public boolean getNil() {
		// Each boolean getter here compares the stored text with "true", so any other stored
		// value, "false" included, reads as false.
		return entityStore.get("nil").equals("true");
	}

	@Override
	public void setMatches(boolean matches) {
		entityStore.set("matches", matches);
	}

	@Override
	public boolean getMatches() {
		return entityStore.get("matches").equals("true");
	}

	@Override
	public void setFallbackValue(String fallbackValue) {
		// The fallback value is kept as a plain string with no parsing.
		entityStore.set("fallbackValue", fallbackValue);
	}

	@Override
	public String getFallbackValue() {
		return entityStore.get("fallbackValue");
	}

	@Override
	public void setBindAsSequence(boolean bindAsSequence) {
		entityStore.set("bindAsSequence", bindAsSequence);
	}

	@Override
	public boolean getBindAsSequence() {
		return entityStore.get("bindAsSequence").equals("true");
	}

}
