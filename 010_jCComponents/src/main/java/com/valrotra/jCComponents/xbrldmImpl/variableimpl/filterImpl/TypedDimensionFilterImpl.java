package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.TypedDimensionFilter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Implementation class for TypedDimensionFilter interface.
 * Properties required for TypedDimensionFilter included here. 
 */
public class TypedDimensionFilterImpl extends AbstractDimensionFilterImpl
		implements TypedDimensionFilter {
	private static final long serialVersionUID = 1L;

	private QNameModel qNameModel = null;
	
	public TypedDimensionFilterImpl(final EntityStore entityStore) {
		super(entityStore);
	}

	public TypedDimensionFilterImpl(final String storeType) {
		super(storeType);
	}

	/**
	 * This method sets the dimension Qname Model
	 */
	@Override
	public void setDimension(final QNameModel dimension) {
		this.qNameModel = dimension;
	}

	/**
	 * This method generates Dimension
	 * @return : QNameModel object
	 */
	@Override
	public QNameModel getDimension() {
		return qNameModel;
	}

	/**
	 * This method sets the test expression.
	 */
	@Override
	public void setTest(final String tst) {
		this.entityStore.set("test", tst);
	}

	/**
	 * This method generates the test expression
	 * @return : String test
	 */
	@Override
	public String getTest() {
		return this.entityStore.get("test");
	}

	/**
	 * This method generates the array of QNames of all the dependent variables from the expressions. 
	 */
	@Override
	public QName[] getDepedancyData(final Map<String, String> namespaces) {

		final List<QName> deps = new ArrayList<QName>(Arrays.asList(DependancyContainer.TestVariables
				.getVariables(getTest(), namespaces)));

		if (QnameEnum.QNAMEEXPRESSION.equals(this.qNameModel.getQnameType())) {
			final QName[] temp = DependancyContainer.TestVariables
					.getVariables(this.qNameModel.getValue(), namespaces);
			if (temp.length > 0) {
				deps.addAll(Arrays.asList(temp));
			}
		}

		if (!deps.isEmpty()) {
			return deps.toArray(new QName[deps.size()]);
		}

		return DependancyContainer.EMPTY_ARRAY;
	}

	/**
	 * This method generates the array of custom function name dependencies from the expressions
	 */
	@Override
	public QName[] getDepedancyCustFunData(final Map<String, String> namespaces) {

		final List<QName> deps = new ArrayList<QName>(Arrays
				.asList(DependancyContainer.TestVariables
						.getCustomFunctionNames(getTest(), namespaces)));

		if (QnameEnum.QNAMEEXPRESSION.equals(this.qNameModel.getQnameType())) {
			final QName[] temp = DependancyContainer.TestVariables
					.getCustomFunctionNames(this.qNameModel.getValue(),
							namespaces);
			if (temp.length > 0) {
				deps.addAll(Arrays.asList(temp));
			}
		}

		if (!deps.isEmpty()) {
			return deps.toArray(new QName[deps.size()]);
		}

		return DependancyContainer.EMPTY_ARRAY;
	}

}
