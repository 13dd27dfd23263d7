package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.SiblingFilter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

/**
 * Implementation class for SiblingFilter interface.
 * Properties required for SiblingFilter included here. 
 */
public class SiblingFilterImpl extends AbstractTupleFilterImpl implements
		SiblingFilter {

	public SiblingFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public SiblingFilterImpl(String storeType) {
		super(storeType);
	}

	/**
	 * This method sets the variable name
	 */
	@Override
	public void setVariable(QName var) {
		this.entityStore.setQName("variable", var);
	}

	/**
	 * This method generates the variable name
	 */
	@Override
	public QName getVariable() {
		return this.entityStore.getQName("variable");
	}

	/**
	 * This method generates the array of QNames of all the dependent variables from the expressions. 
	 */
	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		if (getVariable() != null)
			return new QName[] { getVariable() };

		return DependancyContainer.EMPTY_ARRAY;
	}

	
	/**
	 * This method generates the array of custom function name dependencies from the expressions
	 */
	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		return DependancyContainer.EMPTY_ARRAY;
	}

}
