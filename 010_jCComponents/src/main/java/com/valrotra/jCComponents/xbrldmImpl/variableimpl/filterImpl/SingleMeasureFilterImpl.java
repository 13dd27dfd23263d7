/*
 * Holds a unit filter's single measure as a QNameModel and reports which variables and custom
 * functions that measure's expression refers to. The measure lives in a plain field rather than in
 * entityStore, so setMeasure must be called before either dependency method.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.SingleMeasureFilter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

/**
 * This is the implementation of SingleMeasureFilter interface which contains
 * the measure details.
 */
public class SingleMeasureFilterImpl extends AbstractUnitFilterImpl implements
		SingleMeasureFilter {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until setMeasure is called; both dependency methods dereference it unchecked and
	 * would throw NullPointerException.
	 */
	private QNameModel qNameModel = null;
	
	public SingleMeasureFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public SingleMeasureFilterImpl(String storeType) {
		super(storeType);
	}

	/**
	 * Method to set the measure.
	 */
	@Override
	public void setMeasure(QNameModel measure) {
		this.qNameModel = measure;
	}

	/** This method generates QNameModel **/
	 @Override
	 public QNameModel getMeasure() {
		 return qNameModel;
	 }

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		// A measure given as a literal QName returns this empty result; only a QNAMEEXPRESSION
		// value is parsed for variable references, with namespaces used to resolve prefixes.
		QName[] qnames = DependancyContainer.EMPTY_ARRAY;
		if (QnameEnum.QNAMEEXPRESSION.equals(qNameModel.getQnameType())) {
			qnames = DependancyContainer.TestVariables.getVariables(qNameModel.getValue(), namespaces);
		}
		return qnames;
	}

	/**
	 * This method generates the array of custom function name dependencies from the expressions
	 */
	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		QName[] qnames = DependancyContainer.EMPTY_ARRAY;
		// Uses the same test as getDepedancyData, so both methods agree on which measures carry
		// dependencies.
		if (QnameEnum.QNAMEEXPRESSION.equals(qNameModel.getQnameType())) {
			qnames = DependancyContainer.TestVariables.getCustomFunctionNames(
					qNameModel.getValue(), namespaces);
		}
		return qnames;
	}
}
