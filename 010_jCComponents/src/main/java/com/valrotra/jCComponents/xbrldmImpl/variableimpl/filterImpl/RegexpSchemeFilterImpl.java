package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.RegexpSchemeFilter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

/**
 * Implementation class for RegexpSchemeFilter interface.
 * Properties required for RegexpSchemeFilter included here. 
 */
public class RegexpSchemeFilterImpl extends AbstractEntityFiltersImpl
		implements RegexpSchemeFilter {

	public RegexpSchemeFilterImpl(final EntityStore entityStore) {
		super(entityStore);
	}

	public RegexpSchemeFilterImpl(final String storeType) {
		super(storeType);
	}

	/**
	 * This method sets the pattern
	 */
	@Override
	public void setPattern(final String pattern) {
		this.entityStore.set("pattern", pattern);
	}

	/**
	 * This method generates pattern
	 */
	@Override
	public String getPattern() {
		return this.entityStore.get("pattern");
	}

	/**
	 * This method generates the array of QNames of all the dependent variables from the expressions. 
	 */
	@Override
	public QName[] getDepedancyData(final Map<String, String> namespaces) {
		return DependancyContainer.TestVariables.getVariables(getPattern(),
				namespaces);
	}

	/**
	 * This method generates the array of custom function name dependencies from the expressions
	 */
	@Override
	public QName[] getDepedancyCustFunData(final Map<String, String> namespaces) {
		return DependancyContainer.TestVariables.getCustomFunctionNames(
				getPattern(), namespaces);
	}
}
