package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.RelativeFilter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

/**
 * Implementation class for RelativeFilter interface.
 * Properties required for RelativeFilter included here. 
 */
public class RelativeFilterImpl extends AbstractFilterImpl implements
		RelativeFilter {

	public RelativeFilterImpl(final EntityStore entityStore) {
		super(entityStore);
	}

	public RelativeFilterImpl(final String storeType) {
		super(storeType);
	}

	/**
	 * This method sets the variable name
	 */
	@Override
	public void setVariable(final QName var) {
		this.entityStore.setQName("variable", var);
	}

	/** This method generates variable name **/
	@Override
	public QName getVariable() {
		return this.entityStore.getQName("variable");
	}

	/**
	 * This method generates the array of QNames of all the dependent variables from the expressions. 
	 */
	@Override
	public QName[] getDepedancyData(final Map<String, String> namespaces) {
		return new QName[] { getVariable() };
	}

	/**
	 * This method generates the array of custom function name dependencies from the expressions
	 */
	@Override
	public QName[] getDepedancyCustFunData(final Map<String, String> namespaces) {
		return DependancyContainer.EMPTY_ARRAY;
	}

}
