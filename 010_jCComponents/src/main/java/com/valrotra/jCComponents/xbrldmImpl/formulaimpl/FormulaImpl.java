/*
 * Formula definition that extends the variable-set base. It keeps text properties (precision,
 * decimals, value) and a source QName in the entity store, and a list of aspect rules in a field.
 * Its dependency methods use DependancyContainer.TestVariables to scan the value and decimals
 * expressions for variables and for custom functions.
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.formula.AbstractAspect;
import com.valrotra.jCComponents.xbrldm.formula.Formula;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.AbstractVariableSetImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * This is a XBRL Formula model implementation. {@link FormulaImpl} extends {@link AbstractVariableSetImpl} and
 * implements {@link Formula}.
 * 
 * 
 */
public class FormulaImpl extends AbstractVariableSetImpl implements Formula {

	/**
	 * Aspect rules for the formula; null until setAspects is called and held by reference, so
	 * later edits to the caller's list are visible here.
	 */
	private List<AbstractAspect> aspects;

	/**
	 * This constructor accepts {@link EntityStore} and creates {@link FormulaImpl}
	 * 
	 * @param entityStore
	 *            Store holding the entity data
	 */
	public FormulaImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * This constructor accepts a store type and creates {@link FormulaImpl}.
	 * 
	 * @param storeType
	 *            Type of the entity store
	 */
	public FormulaImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setPrecision(String precision) {
		// Kept as raw text and never parsed in this class; neither dependency method scans
		// precision.
		entityStore.set("precision", precision);

	}

	@Override
	public String getPrecision() {
		return entityStore.get("precision");
	}

	@Override
	public void setDecimals(String decimals) {
		entityStore.set("decimals", decimals);

	}

	@Override
	public String getDecimals() {
		return entityStore.get("decimals");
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
	public void setSource(QName source) {
		// Uses the QName-specific store calls under "source", the same key and calls as
		// AbstractAspectImpl, which this class does not extend.
		entityStore.setQName("source", source);

	}

	@Override
	public QName getSource() {
		return entityStore.getQName("source");
	}

	@Override
	public void setAspects(List<AbstractAspect> aspects) {
		this.aspects = aspects;
	}

	@Override
	public List<AbstractAspect> getAspects() {
		return this.aspects;
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);
		// The value and decimals expressions are scanned for variables; precision never adds
		// variable dependencies here.
		if (null != getValue()) {
			QName[] temp = DependancyContainer.TestVariables.getVariables(getValue(), namespaces);
			if (temp.length > 0) {
				list.addAll(Arrays.asList(temp));
			}
		}
		if (null != getDecimals()) {
			QName[] temp = DependancyContainer.TestVariables.getVariables(getDecimals(), namespaces);
			if (temp.length > 0) {
				list.addAll(Arrays.asList(temp));
			}
		}
		return list.toArray(new QName[list.size()]);
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);
		if (null != getValue()) {
			// Custom functions are gathered from value first, then decimals, with duplicates kept.
			// Example: a function f used in both gives [f, f].
			QName[] temp = DependancyContainer.TestVariables.getCustomFunctionNames(getValue(), namespaces);
			if (temp.length > 0) {
				list.addAll(Arrays.asList(temp));
			}
		}

		// This scan is skipped when no decimals text is stored, so the result then holds only
		// functions found in value.
		if (null != getDecimals()) {
			QName[] temp = DependancyContainer.TestVariables.getCustomFunctionNames(getDecimals(), namespaces);
			if (temp.length > 0) {
				list.addAll(Arrays.asList(temp));
			}
		}
		return list.toArray(new QName[list.size()]);
	}

}
