/*
 * Stores a typed dimension aspect's xpath, value and omit flag in the entity store and reports
 * DIMENSION as its aspect. Dependencies come only from the xpath expression; the value text is
 * never scanned. Both queries return an empty array when no xpath is stored.
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.formula.TypedDimensionAspect;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * TypedDimensionAspectImpl implements  @see TypedDimensionAspect
 * 
 * @see TypedDimensionAspect
 */
public class TypedDimensionAspectImpl extends AbstractDimensionAspectImpl
		implements
			TypedDimensionAspect {

	public TypedDimensionAspectImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public TypedDimensionAspectImpl(String storeType) {
		super(storeType);
	}

	public void setXpath(String xpath) {
		this.entityStore.set("xpath", xpath);
	}

	public String getXpath() {
		return this.entityStore.get("xpath");
	}

	public void setValue(String value) {
		this.entityStore.set("value", value);

	}

	public String getValue() {
		return this.entityStore.get("value");
	}

	public void setOmit(boolean omit) {
		this.entityStore.set("omit", omit);
	}

	/**
	 * True only when the stored entry equals the string "true"; a missing entry gives false.
	 */
	public boolean getOmit() {
		return "true".equals(this.entityStore.get("omit"));
	}

	public Aspect getAspect() {
		return Aspect.DIMENSION;
	}

	public QName[] getDepedancyData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);
		// The null check skips scanning when no xpath was set, so this method never hands the
		// scanner a null expression.
		if (this.getXpath() != null) {
			QName[] temp = DependancyContainer.TestVariables.getVariables(
					this.getXpath(), namespaces);
			if (temp.length > 0) {
				list.addAll(Arrays.asList(temp));
			}
		}
		return list.toArray(new QName[list.size()]);
	}

	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		// Mirrors getDepedancyData, collecting custom function names from the same xpath under the
		// same null guard.
		List<QName> list = new ArrayList<QName>(1);
		if (this.getXpath() != null) {
			QName[] temp = DependancyContainer.TestVariables
					.getCustomFunctionNames(this.getXpath(), namespaces);
			if (temp.length > 0) {
				list.addAll(Arrays.asList(temp));
			}
		}

		return list.toArray(new QName[list.size()]);
	}

}
