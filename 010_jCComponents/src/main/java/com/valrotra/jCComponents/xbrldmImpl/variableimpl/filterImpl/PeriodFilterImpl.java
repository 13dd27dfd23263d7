package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.PeriodFilter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

/**
 * Implementation class for PeriodFilter interface.
 * Properties required for PeriodFilter included here. 
 */
public class PeriodFilterImpl extends AbstractPeriodFilterImpl implements
		PeriodFilter {

	public PeriodFilterImpl(final EntityStore entityStore) {
		super(entityStore);
	}

	public PeriodFilterImpl(final String storeType) {
		super(storeType);
	}

	/**
	 * method to set the test value. 
	 */
	@Override
	public void setTest(final String tst) {
		this.entityStore.set("test", tst);
	}

	/** This method generates test value **/
	@Override
	public String getTest() {

		return this.entityStore.get("test");
	}

	/**
	 * This method generates the array of QNames of all the dependent variables from the expressions. 
	 */
	@Override
	public QName[] getDepedancyData(final Map<String, String> namespaces) {
		return DependancyContainer.TestVariables.getVariables(getTest(),
				namespaces);
	}

	/**
	 * This method generates the array of custom function name dependencies from the expressions
	 */
	@Override
	public QName[] getDepedancyCustFunData(final Map<String, String> namespaces) {
		return DependancyContainer.TestVariables.getCustomFunctionNames(
				getTest(), namespaces);
	}
}
