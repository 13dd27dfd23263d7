/*
 * Concept filter that pairs an attribute QNameModel, held in a field, with a value string held in
 * the entity store under "value". Its dependency methods first gather names from the attribute
 * when it is a QName expression. They then add names from the value text whenever one is present,
 * joining the two arrays with concat. setAttribute must be called before either dependency method,
 * because the attribute's type is always read.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptCustomAttributeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Arrays;
import java.util.Map;

public class ConceptCustomAttributeFilterImpl extends AbstractConceptFilterImpl
		implements ConceptCustomAttributeFilter {

	private QNameModel qNameModel = null;
	
	
	
	public ConceptCustomAttributeFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ConceptCustomAttributeFilterImpl(String elementName) {
		super(elementName);
	}

	@Override
	public void setAttribute(QNameModel attribute) {
		qNameModel = attribute;
	}

	@Override
	public QNameModel getAttribute() {
		return qNameModel;
	}

	@Override
	public void setValue(String value) {
		entityStore.set("value", value);
	}

	@Override
	public String getValue() {
		return entityStore.get("value");
	}

	@Override
	public QName[] getDepedancyData(Map<String,String> namespaces) {
		QName[] qnames = DependancyContainer.EMPTY_ARRAY;
		if(QnameEnum.QNAMEEXPRESSION.equals(qNameModel.getQnameType())){
			qnames = DependancyContainer.TestVariables.getVariables(qNameModel.getValue(),namespaces);
		}
		// The value is scanned as an expression even when the attribute is a plain name.
		String value = getValue();
		if(value != null){
			qnames = concat(qnames, DependancyContainer.TestVariables.getVariables(value,namespaces));
		}
		return qnames;
	}

	/**
	 * Example: a first array of length 1 and a second of length 2 give a length-3 array; copyOf
	 * fills index 0 and pads with null, then arraycopy writes indices 1 and 2.
	 */
	private static QName[] concat(QName[] first, QName[] second) {
		QName[] result = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}
	
	@Override
	public QName[] getDepedancyCustFunData(Map<String,String> namespaces) {
		QName[] qnames = DependancyContainer.EMPTY_ARRAY;
		if(QnameEnum.QNAMEEXPRESSION.equals(qNameModel.getQnameType())){
			qnames = DependancyContainer.TestVariables.getCustomFunctionNames(qNameModel.getValue(),namespaces);
		}
		String value = getValue();
		if(value != null){
			qnames = concat(qnames, DependancyContainer.TestVariables.getCustomFunctionNames(value,namespaces));
		}
		return qnames;
	}
	
}
