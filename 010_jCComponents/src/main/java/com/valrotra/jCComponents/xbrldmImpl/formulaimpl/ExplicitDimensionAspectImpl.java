/*
 * Explicit dimension aspect. The dimension QName and the omit flag are kept in the entity store,
 * while the member is a QNameModel held in a field on the object. When the member is a QName
 * expression, its text is scanned for variables and custom functions; a member of any other type,
 * or no member, adds no dependencies.
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.formula.ExplicitDimensionAspect;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ExplicitDimensionAspectImpl extends AbstractAspectImpl implements ExplicitDimensionAspect {

	private static final long serialVersionUID = 1L;

	/**
	 * The member model; it is null until setMember is called and is kept as the very object passed
	 * in.
	 */
	private QNameModel qModel = null;

	/**
	 * This constructor accepts {@link EntityStore} and creates {@link ExplicitDimensionAspectImpl}
	 * 
	 * @param entityStore
	 *            Store holding the entity data
	 */
	public ExplicitDimensionAspectImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * This constructor accepts a store type and creates {@link ExplicitDimensionAspectImpl}.
	 * 
	 * @param storeType
	 *            Type of the entity store
	 */
	public ExplicitDimensionAspectImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setDimension(QName dimension) {
		// Stored as text, as in AbstractDimensionAspectImpl, which this class does not extend; a
		// null dimension throws NullPointerException.
		entityStore.set("dimension", dimension.toString());
	}

	@Override
	public QName getDimension() {
		// Returns a new QNameImpl rebuilt from the stored text on each call.
		return new QNameImpl(entityStore.get("dimension"));
	}

	@Override
	public void setMember(QNameModel qNameModel) {
		qModel = qNameModel;
	}

	@Override
	public QNameModel getMember() {
		return qModel;
	}

	@Override
	public void setOmit(boolean omit) {
		entityStore.set("omit", omit);
	}

	@Override
	public boolean getOmit() {
		// True only when the stored text is exactly "true"; a missing "omit" entry makes the
		// equals call throw NullPointerException.
		return entityStore.get("omit").equals("true");
	}

	@Override
	public Aspect getAspect() {
		return Aspect.DIMENSION;
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);
		// Example: a member whose type is QNAMEEXPRESSION has its value text parsed; any other
		// type, or a null member, returns a zero-length array.
		if (null != qModel && QnameEnum.QNAMEEXPRESSION.equals(qModel.getQnameType())) {
			QName[] temp = DependancyContainer.TestVariables.getVariables(qModel.getValue(), namespaces);
			if (temp.length > 0) {
				list.addAll(Arrays.asList(temp));
			}
		}
		return list.toArray(new QName[list.size()]);
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);
		if (null != qModel && QnameEnum.QNAMEEXPRESSION.equals(qModel.getQnameType())) {
			// Uses the same guard as getDepedancyData, but collects custom function names instead
			// of variables.
			QName[] temp = DependancyContainer.TestVariables.getCustomFunctionNames(qModel.getValue(), namespaces);
			if (temp.length > 0) {
				list.addAll(Arrays.asList(temp));
			}
		}
		return list.toArray(new QName[list.size()]);
	}

}
