/*
 * Concept data type filter that keeps the type as a QNameModel field and a strict flag in the
 * entity store under "strict". Like the other filters here, it reports dependencies only when the
 * type is a QName expression, scanning its text for variable or custom function names. Otherwise
 * it returns the shared empty array.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptDataTypeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

public class ConceptDataTypeFilterImpl extends AbstractConceptFilterImpl implements ConceptDataTypeFilter {

	private static final long serialVersionUID = 1L;
	/**
	 * This is null until setConceptType is called, and both dependency methods read it, so it must
	 * be set first.
	 */
	private QNameModel qNameModel = null;

	
	
	public ConceptDataTypeFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ConceptDataTypeFilterImpl(String elementName) {
		super(elementName);
	}

	@Override
	public void setConceptType(QNameModel type) {
		qNameModel = type;
	}

	@Override
	public QNameModel getConceptType() {
		return qNameModel;
	}

	@Override
	public void setStrict(boolean strict) {
		entityStore.set("strict",strict);
	}

	@Override
	public boolean getStrict() {
		// Only the exact text "true" reads back as true; any other stored text, such as "TRUE",
		// gives false because equals is case-sensitive.
		return entityStore.get("strict") .equals("true") ? true:false ;
	}
	
	@Override
	public QName[] getDepedancyData(Map<String,String> namespaces) {
		QName[] qnames = DependancyContainer.EMPTY_ARRAY;
		if(QnameEnum.QNAMEEXPRESSION.equals(qNameModel.getQnameType())){
			qnames = DependancyContainer.TestVariables.getVariables(qNameModel.getValue(),namespaces);
		}
		return qnames;
	}
	
	@Override
	public QName[] getDepedancyCustFunData(Map<String,String> namespaces) {
		QName[] qnames = DependancyContainer.EMPTY_ARRAY;
		if(QnameEnum.QNAMEEXPRESSION.equals(qNameModel.getQnameType())){
			qnames = DependancyContainer.TestVariables.getCustomFunctionNames(qNameModel.getValue(),namespaces);
		}
		return qnames;
	}
	

}
