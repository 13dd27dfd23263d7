package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.RegexpIdentifierFilter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

/**
 * Implementation class for RegexpIdentifierFilter interface.
 * Properties required for RegexpIdentifierFilter included here. 
 */
public class RegexpIdentifierFilterImpl extends AbstractEntityFiltersImpl
		implements RegexpIdentifierFilter {

	public RegexpIdentifierFilterImpl(final EntityStore entityStore) {
		super(entityStore);
	}

	public RegexpIdentifierFilterImpl(final String storeType) {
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
