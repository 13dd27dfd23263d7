/*
 * Concept name filter holding a list of concept QNameModels. Each dependency method walks the list
 * in order and, for every entry that is a QName expression, adds the variable or custom function
 * names that DependancyContainer.TestVariables finds in its text. Plain names contribute nothing.
 * The result keeps list order and duplicates, and an empty result is a new zero-length array
 * rather than the shared EMPTY_ARRAY.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptNameFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ConceptNameFilterImpl extends AbstractConceptFilterImpl implements ConceptNameFilter {

	private static final long serialVersionUID = 1L;

	/**
	 * This is null until setConcepts is called, and both dependency methods iterate over it, so it
	 * must be set first.
	 */
	private ArrayList<QNameModel> qNameModelsList = null;

	public ConceptNameFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ConceptNameFilterImpl(String elementName) {
		super(elementName);
	}

	@Override
	public void setConcepts(List<QNameModel> concepts) {
		// The cast requires an ArrayList; any other List implementation throws ClassCastException
		// here.
		qNameModelsList = (ArrayList<QNameModel>) concepts;
	}

	@Override
	public List<QNameModel> getConcepts() {
		return qNameModelsList;
	}

	@Override
	public QName[] getDepedancyData(Map<String,String> namespaces) {

		List<QName> list = new ArrayList<QName>(1);
		for (QNameModel qm : qNameModelsList) {
			if (QnameEnum.QNAMEEXPRESSION.equals(qm.getQnameType())) {
				QName[] temp = DependancyContainer.TestVariables.getVariables(qm.getValue(),namespaces);
				if (temp.length > 0)
					list.addAll(Arrays.asList(temp));
			}
		}
		return list.toArray(new QName[list.size()]);
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String,String> namespaces) {

		List<QName> list = new ArrayList<QName>(1);
		for (QNameModel qm : qNameModelsList) {
			if (QnameEnum.QNAMEEXPRESSION.equals(qm.getQnameType())) {
				QName[] temp = DependancyContainer.TestVariables.getCustomFunctionNames(qm.getValue(),namespaces);
				if (temp.length > 0)
					list.addAll(Arrays.asList(temp));
			}
		}
		return list.toArray(new QName[list.size()]);
	}

}
