/*
 * Declares a store that groups graphs under their ConsistencyAssertion, finds the assertions whose
 * graphs contain a given vertex, and collects an assertion's parameter arcs.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.xbrldm.assertion.ConsistencyAssertion;

import java.util.List;
import java.util.Set;

public interface FormulaLinkModel {
	
	/**
	 * Adds to the assertion's set of graphs rather than replacing it.
	 */
	void setConsistencyAssertionGraph(ConsistencyAssertion ca, Graph<NVerticeConcept, NArc<NVerticeConcept>> consistencyGraph);
	
	Set<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getConsistencyAssertionGraph(ConsistencyAssertion key);
	
	List<ConsistencyAssertion> getConsistenceAssertions(NVerticeConcept formulaResource);

	Set<NArc<NVerticeConcept>> getParameterArcsByConsistencyAssertion(ConsistencyAssertion consistencyAssertion);

}
