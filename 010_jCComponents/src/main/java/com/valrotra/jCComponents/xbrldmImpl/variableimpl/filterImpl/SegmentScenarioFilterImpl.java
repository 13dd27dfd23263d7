package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.formula.SegmentScenarioEnum;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.SegmentScenarioFilter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

/**
 * Implementation class for SegmentScenarioFilter interface.
 * Properties required for SegmentScenarioFilter included here. 
 */
public class SegmentScenarioFilterImpl extends AbstractFilterImpl implements
		SegmentScenarioFilter {

	public SegmentScenarioFilterImpl(final EntityStore entityStore) {
		super(entityStore);
	}

	public SegmentScenarioFilterImpl(final String storeType) {
		super(storeType);
	}

	/**
	 * This method set the segmentScenarioType
	 */
	@Override
	public void setSegmentOrScenario(final SegmentScenarioEnum type) {
		this.entityStore.set("SegmentScenarioType", type);
	}

	/** This method generates segmentScenarioType **/
	@Override
	public SegmentScenarioEnum getSegmentOrScenario() {
		return SegmentScenarioEnum.valueOf(this.entityStore
				.get("SegmentScenarioType"));
	}

	/**
	 * This method sets the test value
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
