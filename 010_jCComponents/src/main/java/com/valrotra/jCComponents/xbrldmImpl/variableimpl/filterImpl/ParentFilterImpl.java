/*
 * Holds a tuple filter's parent as a QNameModel and reports which variables and custom functions
 * that parent's expression refers to. The model lives in a plain field rather than in entityStore,
 * so setParent must run before either dependency method.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.ParentFilter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

public class ParentFilterImpl extends AbstractTupleFilterImpl implements
		ParentFilter {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setParent is called, and both dependency methods dereference it without a check,
	 * so calling them first throws NullPointerException.
	 */
	private QNameModel qNameModel = null;
	
	public ParentFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ParentFilterImpl(String storeType) {
		super(storeType);
	}

	/**
	 * Method to set the parent model.
	 */
	@Override
	public void setParent(QNameModel parent) {
		this.qNameModel = parent;
	}
	
	/** This method generates QNameModel **/
	@Override
	public QNameModel getParent() {
		return qNameModel;
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		QName[] qnames = DependancyContainer.EMPTY_ARRAY;
		// Calling equals on the constant keeps a null qname type from throwing; a parent given as
		// a literal name adds no dependencies.
		if (QnameEnum.QNAMEEXPRESSION.equals(qNameModel.getQnameType())) {
			qnames = DependancyContainer.TestVariables.getVariables(qNameModel.getValue(), namespaces);
		}
		return qnames;
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		QName[] qnames = DependancyContainer.EMPTY_ARRAY;
		if (QnameEnum.QNAMEEXPRESSION.equals(qNameModel.getQnameType())) {
			qnames = DependancyContainer.TestVariables.getCustomFunctionNames(
					qNameModel.getValue(), namespaces);
		}
		return qnames;
	}
}
