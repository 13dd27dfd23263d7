/*
 * Abstract base for relationship nodes that keeps link role, formula axis and generations in the
 * entity store, each both as a value and as an expression string. The relationship sources and
 * their expressions live in plain fields on the object instead. The two dependency methods scan
 * the link role, formula axis and generations expressions, then every relationship source
 * expression. They ask the test-variable helper for variable names or custom function names and
 * return them in that order, keeping duplicates. The concept relationship node appends its own
 * expressions to these lists.
 */
package com.valrotra.jCComponents.xbrldmImpl.tbldmimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.RelationshipNode;
import com.valrotra.jCComponents.xbrldm.variable.filter.AxisEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class RelationshipNodeImpl extends ClosedDefinitionNodeImpl
		implements RelationshipNode {

	/**
	 * These fields are held outside the entity store and stay null until set. Both dependency
	 * methods iterate relationshipSourceExps, so it must be set, even to an empty list, before
	 * either is called.
	 */
	private List<QName> relationshipSources = null;
	private List<String> relationshipSourceExps = null;

	public RelationshipNodeImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public RelationshipNodeImpl(String storeType) {
		super(storeType);
	}

	public void setLinkrole(String linkrole) {
		entityStore.set("tableLinkrole", linkrole);

	}

	public String getLinkrole() {
		return entityStore.get("tableLinkrole");
	}

	public void setLinkroleExpression(String expression) {
		entityStore.set("tableLinkroleExpression", expression);
	}

	public String getLinkroleExpression() {
		return entityStore.get("tableLinkroleExpression");
	}

	public void setFormulaAxis(AxisEnum axisEnum) {
		entityStore.set("tableFormulaAxis", axisEnum);
	}

	public AxisEnum getFormulaAxis() {
		// Checking for null first turns a missing axis into a null result instead of an exception
		// from valueOf. Stored text that is not an exact AxisEnum constant name still throws
		// IllegalArgumentException.
		if (entityStore.get("tableFormulaAxis") == null)
			return null;
		else
			return AxisEnum.valueOf(entityStore.get("tableFormulaAxis"));
	}

	public void setFormulaAxisExpression(String expression) {
		entityStore.set("tableFormulaAxisExpression", expression);
	}

	public String getFormulaAxisExpression() {
		return entityStore.get("tableFormulaAxisExpression");
	}

	public void setGenerations(String generation) {
		entityStore.set("tableGeneration", generation);

	}

	public String getGenerations() {
		return entityStore.get("tableGeneration");
	}

	public void setGenerationsExpression(String expression) {
		entityStore.set("tableGenerationExpression", expression);
	}

	public String getGenerationsExpression() {
		return entityStore.get("tableGenerationExpression");
	}

	public void setRelationshipSources(List<QName> relationshipSources) {
		this.relationshipSources = relationshipSources;
	}

	public List<QName> getRelationshipSources() {
		return relationshipSources;
	}

	public void setRelationshipSourceExpressions(List<String> relationshipSourceExps) {
		this.relationshipSourceExps = relationshipSourceExps;
	}

	public List<String> getRelationshipSourceExpressions() {
		return relationshipSourceExps;
	}

	public QName[] getDepedancyData(Map<String, String> namespaces) {
		// The capacity of 1 is only a starting size; the list grows as names are added.
		List<QName> list = new ArrayList<QName>(1);
		QName[] temp = DependancyContainer.TestVariables.getVariables(
				getLinkroleExpression(), namespaces);
		// This length check relies on the helper returning an array rather than null.
		if (temp.length > 0)
			list.addAll(Arrays.asList(temp));
		temp = DependancyContainer.TestVariables.getVariables(
				getFormulaAxisExpression(), namespaces);
		if (temp.length > 0)
			list.addAll(Arrays.asList(temp));
		temp = DependancyContainer.TestVariables.getVariables(
				getGenerationsExpression(), namespaces);
		if (temp.length > 0)
			list.addAll(Arrays.asList(temp));
		// For example, if two source expressions yield one variable each and the other three
		// expressions yield none, the result holds two names in source-list order.
		for (String exp : getRelationshipSourceExpressions()) {
			temp = DependancyContainer.TestVariables.getVariables(exp,
					namespaces);
			if (temp.length > 0)
				list.addAll(Arrays.asList(temp));
		}
		return list.toArray(new QName[list.size()]);
	}

	/**
	 * Mirrors getDepedancyData over the same expressions in the same order, but collects custom
	 * function names instead of variables.
	 */
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);
		QName[] temp = DependancyContainer.TestVariables
				.getCustomFunctionNames(getLinkroleExpression(), namespaces);
		if (temp.length > 0)
			list.addAll(Arrays.asList(temp));
		temp = DependancyContainer.TestVariables.getCustomFunctionNames(
				getFormulaAxisExpression(), namespaces);
		if (temp.length > 0)
			list.addAll(Arrays.asList(temp));
		temp = DependancyContainer.TestVariables.getCustomFunctionNames(
				getGenerationsExpression(), namespaces);
		if (temp.length > 0)
			list.addAll(Arrays.asList(temp));
		for (String exp : getRelationshipSourceExpressions()) {
			temp = DependancyContainer.TestVariables.getCustomFunctionNames(exp,
					namespaces);
			if (temp.length > 0)
				list.addAll(Arrays.asList(temp));
		}

		return list.toArray(new QName[list.size()]);
	}
}
