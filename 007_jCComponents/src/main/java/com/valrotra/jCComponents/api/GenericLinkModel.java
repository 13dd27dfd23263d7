/*
 * Declares a model that gathers link graphs by kind (value assertion, existence assertion, formula
 * and table) through populateModel. Its setters accumulate lists of parameters, custom functions
 * and equality definitions.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.network.FormulaLinkGraph;
import com.valrotra.jCComponents.network.GenericLinkGraph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.network.TableLinkGraph;

import java.util.List;
import java.util.Set;

public interface GenericLinkModel {

	/**
	 * In GenericLinkModelImpl each set call appends to what earlier calls stored rather than
	 * replacing it.
	 */
	void setParameterList(List<NVerticeConcept> parameterList);
	
	List<NVerticeConcept> getParameterList();

	void setCustomFunctionList(List<NArc<NVerticeConcept>> customFunctionList);
	
	List<NArc<NVerticeConcept>> getCustomFunctionList();

	void setEqualityDefinitionList(List<NArc<NVerticeConcept>> equalityDefinitionList);
	
	List<NArc<NVerticeConcept>> getEqualityDefinitionList();

	Set<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getValueAssertionModelGraph();
	
	Set<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getExistenceAssertionModelGraph();
	
	Set<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getFormulaModelGraph();

	Set<TableLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getTableModelGraph();
	
	<X extends GenericLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> void populateModel(X graph);

}
