package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.SpecificIdentifierFilter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Implementation class for SpecificIdentifierFilter interface.
 * Properties required for SpecificIdentifierFilter included here. 
 */
public class SpecificIdentifierFilterImpl extends AbstractEntityFiltersImpl
		implements SpecificIdentifierFilter {

	public SpecificIdentifierFilterImpl(final EntityStore entityStore) {
		super(entityStore);
	}

	public SpecificIdentifierFilterImpl(final String storeType) {
		super(storeType);
	}

	/**
	 * Method to set the scheme.
	 */

	@Override
	public void setScheme(final String sch) {
		this.entityStore.set("scheme", sch);
	}

	/** This method generates scheme **/
	@Override
	public String getScheme() {
		return this.entityStore.get("scheme");
	}

	/**
	 * Method to set the value.
	 */

	@Override
	public void setValue(final String val) {
		this.entityStore.set("value", val);
	}

	/** This method generates value **/
	@Override
	public String getValue() {
		return this.entityStore.get("value");
	}

	/**
	 * This method generates the array of QNames of all the dependent variables from the expressions. 
	 */
	@Override
	public QName[] getDepedancyData(final Map<String, String> namespaces) {
		final List<QName> qNms = new ArrayList<QName>();
		final QName[] temp = DependancyContainer.TestVariables.getVariables(
				getScheme(), namespaces);
		final QName[] temp1 = DependancyContainer.TestVariables.getVariables(
				getValue(), namespaces);

		if (temp.length > 0) {
			qNms.addAll(Arrays.asList(temp));
		}
		if (temp1.length > 0) {
			qNms.addAll(Arrays.asList(temp1));
		}

		if (!qNms.isEmpty()) {
			return qNms.toArray(new QName[qNms.size()]);
		}
		return DependancyContainer.EMPTY_ARRAY;
	}

	/**
	 * This method generates the array of custom function name dependencies from the expressions
	 */
	@Override
	public QName[] getDepedancyCustFunData(final Map<String, String> namespaces) {
		final List<QName> qNms = new ArrayList<QName>();
		final QName[] temp = DependancyContainer.TestVariables
				.getCustomFunctionNames(getScheme(), namespaces);
		final QName[] temp1 = DependancyContainer.TestVariables
				.getCustomFunctionNames(getValue(), namespaces);

		if (temp.length > 0) {
			qNms.addAll(Arrays.asList(temp));
		}
		if (temp1.length > 0) {
			qNms.addAll(Arrays.asList(temp1));
		}

		if (!qNms.isEmpty()) {
			return qNms.toArray(new QName[qNms.size()]);
		}
		return DependancyContainer.EMPTY_ARRAY;
	}

}
