package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.SpecificSchemeFilter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

/**
 * Implementation class for SpecificSchemeFilter interface.
 * Properties required for SpecificSchemeFilter included here. 
 */
public class SpecificSchemeFilterImpl extends AbstractEntityFiltersImpl
		implements SpecificSchemeFilter {

	public SpecificSchemeFilterImpl(final EntityStore entityStore) {
		super(entityStore);
	}

	public SpecificSchemeFilterImpl(final String storeType) {
		super(storeType);
	}

	/**
	 * This method sets the scheme
	 */
	@Override
	public void setScheme(final String scheme) {
		this.entityStore.set("scheme", scheme);
	}

	/**
	 * This method generates scheme
	 */
	@Override
	public String getScheme() {
		return this.entityStore.get("scheme");
	}

	/**
	 * This method generates the array of QNames of all the dependent variables from the expressions. 
	 */
	@Override
	public QName[] getDepedancyData(final Map<String, String> namespaces) {
		return DependancyContainer.TestVariables.getVariables(getScheme(),
				namespaces);
	}

	/**
	 * This method generates the array of custom function name dependencies from the expressions
	 */
	@Override
	public QName[] getDepedancyCustFunData(final Map<String, String> namespaces) {
		return DependancyContainer.TestVariables.getCustomFunctionNames(
				getScheme(), namespaces);
	}

}
