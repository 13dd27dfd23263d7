/*
 * Keeps an identifier filter's test expression in the entity store and reports what that test
 * depends on. Both dependency methods pass getTest() unchanged to
 * DependancyContainer.TestVariables. The result is whatever variables or custom function names
 * that helper finds in the test.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.IdentifierFilter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

public class IdentifierFilterImpl extends AbstractEntityFiltersImpl implements IdentifierFilter  {

	public IdentifierFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public IdentifierFilterImpl(String storeType){
		super(storeType);
	}

	public void setTest(String test) {
		this.entityStore.set("test", test);
	}

	public String getTest() {
		return this.entityStore.get("test");
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		
		// The test is the only source, and nothing is added to or removed from the helper's
		// result.
		return DependancyContainer.TestVariables.getVariables(getTest(), namespaces);
		
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		return DependancyContainer.TestVariables.getCustomFunctionNames(getTest(), namespaces);
	}
}
