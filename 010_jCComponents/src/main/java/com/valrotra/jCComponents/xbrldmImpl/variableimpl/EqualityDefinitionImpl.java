/*
 * Equality-definition resource whose only data is a test expression string. It is stored under the
 * key "test" in the entity store and returned unchanged by getTest.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.EqualityDefinition;

public class EqualityDefinitionImpl extends VariableResourceImpl implements EqualityDefinition {

	public EqualityDefinitionImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public EqualityDefinitionImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setTest(String test) {
		entityStore.set("test", test);
	}

	@Override
	public String getTest() {
		return entityStore.get("test");
	}
}
