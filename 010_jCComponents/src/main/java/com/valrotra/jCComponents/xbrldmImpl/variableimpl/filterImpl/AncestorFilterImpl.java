/*
 * Tuple filter that holds one ancestor QNameModel and reports what that model depends on. When the
 * model is a QName expression, its text goes through DependancyContainer.TestVariables to find
 * either variable names or custom function names. Otherwise both methods return the shared empty
 * array. setAncestor must run before either dependency method, because both read the model's type.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.AncestorFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

public class AncestorFilterImpl extends AbstractTupleFilterImpl implements AncestorFilter {

	private static final long serialVersionUID = 1L;
	/**
	 * The ancestor model lives in this field rather than in the entity store, and it is null until
	 * setAncestor is called.
	 */
	private QNameModel qNameModel = null;

	
	
	public AncestorFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public AncestorFilterImpl(String elementName) {
		super(elementName);
	}

	@Override
	public void setAncestor(QNameModel ancestor) {
		qNameModel = ancestor;
	}

	@Override
	public QNameModel getAncestor() {
		return qNameModel;
	}

	@Override
	public QName[] getDepedancyData(Map<String,String> namespaces) {
		QName[] qnames = DependancyContainer.EMPTY_ARRAY;
		if(QnameEnum.QNAMEEXPRESSION.equals(qNameModel.getQnameType())){
			qnames = DependancyContainer.TestVariables.getVariables(qNameModel.getValue(), namespaces);
		}
		return qnames;
	}
	
	@Override
	public QName[] getDepedancyCustFunData(Map<String,String> namespaces) {
		QName[] qnames = DependancyContainer.EMPTY_ARRAY;
		if(QnameEnum.QNAMEEXPRESSION.equals(qNameModel.getQnameType())){
			qnames = DependancyContainer.TestVariables.getCustomFunctionNames(qNameModel.getValue(), namespaces);
		}
		return qnames;
	}
}
