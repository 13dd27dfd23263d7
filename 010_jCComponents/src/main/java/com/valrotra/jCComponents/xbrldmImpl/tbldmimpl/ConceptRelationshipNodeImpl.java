/*
 * Extends the relationship node with arcrole, arcname and linkname settings. Each is held in the
 * entity store both as a value and as an expression string, under keys prefixed with "table". The
 * two dependency methods take the inherited results first, then append what the test-variable
 * helper finds in the linkname, arcname and arcrole expressions, so each result keeps that order.
 * A name found in more than one expression appears more than once, because nothing removes
 * duplicates.
 */
package com.valrotra.jCComponents.xbrldmImpl.tbldmimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.ConceptRelationshipNode;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ConceptRelationshipNodeImpl extends RelationshipNodeImpl
		implements ConceptRelationshipNode {

	public ConceptRelationshipNodeImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ConceptRelationshipNodeImpl(String storeType) {
		super(storeType);
	}

	public void setArcrole(String arcrole) {
		entityStore.set("tableArcrole", arcrole);
	}

	public String getArcrole() {
		return entityStore.get("tableArcrole");
	}

	public void setArcroleExpression(String expression) {
		entityStore.set("tableArcroleExpression", expression);
	}

	public String getArcroleExpression() {
		return entityStore.get("tableArcroleExpression");
	}

	/**
	 * QName values go through setQName and getQName, whereas the expression strings use the plain
	 * set and get.
	 */
	public void setArcname(QName qName) {
		entityStore.setQName("tableArcname", qName);
	}

	public QName getArcname() {
		return entityStore.getQName("tableArcname");
	}

	public void setArcnameExpression(String expression) {
		entityStore.set("tableArcnameExpression", expression);
	}

	public String getArcnameExpression() {
		return entityStore.get("tableArcnameExpression");
	}

	public void setLinkname(QName qName) {
		entityStore.setQName("tableLinkname", qName);
	}

	public QName getLinkname() {
		return entityStore.getQName("tableLinkname");
	}

	public void setLinknameExpression(String expression) {
		entityStore.set("tableLinknameExpression", expression);
	}

	public String getLinknameExpression() {
		return entityStore.get("tableLinknameExpression");
	}

	/**
	 * Collects the variable names this node's expressions depend on. For example, if the
	 * superclass returns one name and the arcname expression yields two, the result holds three
	 * names with the inherited one first.
	 */
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);
		QName[] temp = null;

		// The superclass call loops over the relationship source expressions, so those must have
		// been set before this method runs.
		temp = super.getDepedancyData(namespaces);
		if (temp.length > 0)
			list.addAll(Arrays.asList(temp));

		// from Link name expression
		temp = DependancyContainer.TestVariables.getVariables(
				getLinknameExpression(), namespaces);
		if (temp.length > 0)
			list.addAll(Arrays.asList(temp));

		// from arc name expression
		temp = DependancyContainer.TestVariables.getVariables(
				getArcnameExpression(), namespaces);
		if (temp.length > 0)
			list.addAll(Arrays.asList(temp));

		// from arc role expression
		temp = DependancyContainer.TestVariables.getVariables(
				getArcroleExpression(), namespaces);
		if (temp.length > 0)
			list.addAll(Arrays.asList(temp));

		return list.toArray(new QName[list.size()]);
	}

	/**
	 * Follows the same walk as getDepedancyData but gathers custom function names instead of
	 * variables, from the same three expressions after the inherited ones.
	 */
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);
		QName[] temp = null;

		temp = super.getDepedancyCustFunData(namespaces);
		if (temp.length > 0)
			list.addAll(Arrays.asList(temp));

		// from Link name expression
		temp = DependancyContainer.TestVariables.getCustomFunctionNames(
				getLinknameExpression(), namespaces);
		if (temp.length > 0)
			list.addAll(Arrays.asList(temp));

		// from arc name expression
		temp = DependancyContainer.TestVariables.getCustomFunctionNames(
				getArcnameExpression(), namespaces);
		if (temp.length > 0)
			list.addAll(Arrays.asList(temp));

		// from arc role expression
		temp = DependancyContainer.TestVariables.getCustomFunctionNames(
				getArcroleExpression(), namespaces);
		if (temp.length > 0)
			list.addAll(Arrays.asList(temp));

		return list.toArray(new QName[list.size()]);
	}
}
