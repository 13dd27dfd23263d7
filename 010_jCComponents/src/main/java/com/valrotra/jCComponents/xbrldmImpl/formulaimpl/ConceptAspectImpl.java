/*
 * Concept aspect whose concept is described by a QNameModel held in a field on the object, not in
 * the entity store. When that model is a QName expression, DependancyContainer.TestVariables scans
 * its text for the variables and custom functions it uses. Any other model type, or no model at
 * all, yields empty arrays.
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.formula.ConceptAspect;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ConceptAspectImpl extends AbstractAspectImpl implements ConceptAspect {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setQnameModel is called; it holds the very object the caller passed, not a copy.
	 */
	private QNameModel qModel = null;

	/**
	 * This constructor accepts {@link EntityStore} and creates {@link ConceptAspectImpl}
	 * 
	 * @param entityStore
	 *            Store holding the entity data
	 */
	public ConceptAspectImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * This constructor accepts a store type and creates {@link ConceptAspectImpl}.
	 * 
	 * @param storeType
	 *            Type of the entity store
	 */
	public ConceptAspectImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setQnameModel(QNameModel qNameModel) {
		this.qModel = qNameModel;

	}

	@Override
	public QNameModel getQnameModel() {
		return qModel;
	}

	@Override
	public Aspect getAspect() {
		return Aspect.CONCEPT;
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);
		// Example: a null model, or one whose type is not QNAMEEXPRESSION, skips parsing, and the
		// method returns a zero-length array.
		if ((null != qModel) && QnameEnum.QNAMEEXPRESSION.equals(qModel.getQnameType())) {
			QName[] temp = DependancyContainer.TestVariables.getVariables(qModel.getValue(), namespaces);
			if (temp.length > 0) {
				// Only non-empty results are added; the list is then turned into a new array sized
				// to its contents.
				list.addAll(Arrays.asList(temp));
			}
		}
		return list.toArray(new QName[list.size()]);
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);
		if ((null != qModel) && QnameEnum.QNAMEEXPRESSION.equals(qModel.getQnameType())) {
			// Uses the same guard as getDepedancyData, but asks the parser for custom function
			// names instead of variables.
			QName[] temp = DependancyContainer.TestVariables.getCustomFunctionNames(qModel.getValue(), namespaces);
			if (temp.length > 0) {
				list.addAll(Arrays.asList(temp));
			}
		}
		return list.toArray(new QName[list.size()]);
	}

}
