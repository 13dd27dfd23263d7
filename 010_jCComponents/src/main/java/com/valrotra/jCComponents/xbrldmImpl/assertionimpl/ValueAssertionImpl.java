/*
 * Value assertion that stores its test expression, aspect model and implicit-filtering flag in the
 * entity store under the same keys that ExistenceAssertionImpl uses. Variables named in the test
 * are found by DependancyContainer.TestVariables; custom functions are never reported.
 */
package com.valrotra.jCComponents.xbrldmImpl.assertionimpl;

import com.valrotra.jCComponents.xbrldm.assertion.ValueAssertion;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

public class ValueAssertionImpl extends AbstractVariableSetAssertionImpl implements ValueAssertion {

	/**
	 * This constructor accepts {@link EntityStore} and creates {@link ValueAssertionImpl}
	 * 
	 * @param entityStore
	 *            Store holding the entity data
	 */
	public ValueAssertionImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * This constructor accepts a store type and creates {@link ValueAssertionImpl}.
	 * 
	 * @param storeType
	 *            Type of the entity store
	 */
	public ValueAssertionImpl(String storeType) {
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

	@Override
	public void setAspectModel(String aspectModel) {
		entityStore.set("aspectModel", aspectModel);

	}

	@Override
	public String getAspectModel() {
		return entityStore.get("aspectModel");
	}

	@Override
	public void setImplicitFiltering(boolean implicitFiltering) {
		entityStore.set("implicitFiltering", implicitFiltering);

	}

	@Override
	public boolean getImplicitFiltering() {
		// Any stored text other than "true" (in any letter case), including a missing entry, reads
		// as false.
		return Boolean.parseBoolean(entityStore.get("implicitFiltering"));
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		// Unlike ExistenceAssertionImpl, the test is handed straight to the parser even when it is
		// null, and the parser's own array is returned without copying.
		return DependancyContainer.TestVariables.getVariables(getTest(), namespaces);
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		// Always the inherited empty array, so this assertion lists no custom-function
		// dependencies.
		return EMPTY_ARRAY;
	}

}
