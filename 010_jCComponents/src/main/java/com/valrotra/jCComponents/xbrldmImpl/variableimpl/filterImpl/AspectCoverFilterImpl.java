/*
 * Aspect cover filter holding three lists: the covered aspects, the dimensions to include and the
 * dimensions to exclude. The two dependency methods walk the include list and then the exclude
 * list. For each QName-expression entry they collect the variable or custom function names that
 * DependancyContainer.TestVariables finds in its text. Results are joined in that order without
 * removing duplicates, and an empty result comes back as the shared empty array.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.AspectCoverEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.AspectCoverFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AspectCoverFilterImpl extends AbstractFilterImpl implements AspectCoverFilter {

	public AspectCoverFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public AspectCoverFilterImpl(String elementName) {
		super(elementName);
	}

	/**
	 * All three lists default to the immutable empty list, so the dependency methods work before
	 * any setter is called. The setters keep the caller's list reference, so passing null would
	 * make the loops throw.
	 */
	private List<AspectCoverEnum> aspectCoverEnum = Collections.EMPTY_LIST;
	private List<QNameModel> dimension = Collections.EMPTY_LIST;
	private List<QNameModel> excludeDimension = Collections.EMPTY_LIST;

	@Override
	public void setAspect(List<AspectCoverEnum> aspectEnum) {
		aspectCoverEnum = aspectEnum;
	}

	@Override
	public List<AspectCoverEnum> getAspect() {
		return aspectCoverEnum;
	}

	@Override
	public void setDimension(List<QNameModel> dimension) {
		this.dimension = dimension;
	}

	@Override
	public List<QNameModel> getDimension() {
		return dimension;
	}

	@Override
	public void setExcludeDimension(List<QNameModel> excludeDimension) {
		this.excludeDimension = excludeDimension;
	}

	@Override
	public List<QNameModel> getExcludeDimension() {
		return excludeDimension;
	}

	@Override
	public QName[] getDepedancyData(Map<String,String> namespaces) {
		// Example: dimension holds one expression yielding two names and excludeDimension one
		// yielding one name, so the result has three entries, with the two dimension names first.
		List<QName> deps = new ArrayList<>(1);
		for (QNameModel qm : dimension) {
			if (QnameEnum.QNAMEEXPRESSION.equals(qm.getQnameType())) {
				QName[] temp = DependancyContainer.TestVariables.getVariables(qm.getValue(),namespaces);
				if (temp.length > 0)
					deps.addAll(Arrays.asList(temp));
			}
		}
		for (QNameModel qm : excludeDimension) {
			if (QnameEnum.QNAMEEXPRESSION.equals(qm.getQnameType())) {
				QName[] temp = DependancyContainer.TestVariables.getVariables(qm.getValue(),namespaces);
				if (temp.length > 0)
					deps.addAll(Arrays.asList(temp));
			}
		}
		
		
		// An empty result returns the shared EMPTY_ARRAY instead of a new zero-length array.
		if(!deps.isEmpty())
			return deps.toArray(new QName[deps.size()]);
		
		return DependancyContainer.EMPTY_ARRAY;

	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String,String> namespaces) {
		// This is the same walk as getDepedancyData, but it collects custom function names.
		List<QName> deps = new ArrayList<>(1);
		for (QNameModel qm : dimension) {
			if (QnameEnum.QNAMEEXPRESSION.equals(qm.getQnameType())) {
				QName[] temp = DependancyContainer.TestVariables.getCustomFunctionNames(qm.getValue(),namespaces);
				if (temp.length > 0)
					deps.addAll(Arrays.asList(temp));
			}
		}
		for (QNameModel qm : excludeDimension) {
			if (QnameEnum.QNAMEEXPRESSION.equals(qm.getQnameType())) {
				QName[] temp = DependancyContainer.TestVariables.getCustomFunctionNames(qm.getValue(),namespaces);
				if (temp.length > 0)
					deps.addAll(Arrays.asList(temp));
			}
		}
		
		
		if(!deps.isEmpty())
			return deps.toArray(new QName[deps.size()]);
		
		return DependancyContainer.EMPTY_ARRAY;

	}

}
