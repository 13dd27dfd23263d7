/*
 * Existence assertion that keeps its test expression, aspect model and implicit-filtering flag in
 * the entity store under fixed keys. Its dependency methods tell callers which variables the test
 * expression refers to, by handing the test text and the namespace prefix map to
 * DependancyContainer.TestVariables. Custom functions are not collected.
 */
package com.valrotra.jCComponents.xbrldmImpl.assertionimpl;

import com.valrotra.jCComponents.xbrldm.assertion.ExistenceAssertion;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ExistenceAssertionImpl extends AbstractVariableSetAssertionImpl implements ExistenceAssertion {

	/**
	 * This constructor accepts {@link EntityStore} and creates {@link ExistenceAssertionImpl}
	 * 
	 * @param entityStore
	 *            Store holding the entity data
	 */
	public ExistenceAssertionImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * This constructor accepts a store type and creates {@link ExistenceAssertionImpl}.
	 * 
	 * @param storeType
	 *            Type of the entity store
	 */
	public ExistenceAssertionImpl(String storeType) {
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
	public String getAspectModel() {
		return entityStore.get("aspectModel");
	}

	@Override
	public void setAspectModel(String aspectModel) {
		entityStore.set("aspectModel", aspectModel);
	}

	@Override
	public boolean getImplicitFiltering() {
		// Boolean.parseBoolean gives false for a missing (null) entry or for any text other than
		// "true" in any letter case.
		return Boolean.parseBoolean(entityStore.get("implicitFiltering"));
	}

	@Override
	public void setImplicitFiltering(boolean implicitFiltering) {
		entityStore.set("implicitFiltering", implicitFiltering);
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);
		// When no test is stored, no parsing is done and the result is a zero-length array.
		if (null != getTest()) {
			QName[] temp = DependancyContainer.TestVariables.getVariables(getTest(), namespaces);
			if (temp.length > 0) {
				// Parser results are copied into a list, so the array returned below is newly
				// built rather than the parser's own array.
				list.addAll(Arrays.asList(temp));
			}
		}
		return list.toArray(new QName[list.size()]);
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		// Always the inherited EMPTY_ARRAY, whatever the test text contains.
		return EMPTY_ARRAY;
	}

}
