/*
 * Keeps a HashMap from each ConsistencyAssertion to the set of graphs registered for it, and
 * inherits the graph grouping of GenericLinkModelImpl. setConsistencyAssertionGraph fills the map;
 * the lookups scan it, either by assertion key or by vertex membership.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.xbrldm.assertion.ConsistencyAssertion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FormulaLinkModelImpl extends GenericLinkModelImpl implements FormulaLinkModel {
	private Map<ConsistencyAssertion, Set<Graph<NVerticeConcept, NArc<NVerticeConcept>>>> consistencyAssertionGraphMap = null;

	public FormulaLinkModelImpl() {
		this.consistencyAssertionGraphMap = new HashMap<ConsistencyAssertion, Set<Graph<NVerticeConcept, NArc<NVerticeConcept>>>>();
	}

	@Override
	public Set<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getConsistencyAssertionGraph(ConsistencyAssertion ca) {
		// Returns null for an assertion that was never registered, not an empty set.
		return consistencyAssertionGraphMap.get(ca);
	}

	@Override
	public void setConsistencyAssertionGraph(ConsistencyAssertion ca,
			Graph<NVerticeConcept, NArc<NVerticeConcept>> consistencyGraph) {
		// The first graph for an assertion creates its set and later ones join it; a graph equal
		// to one already stored is not added twice.
		if (consistencyAssertionGraphMap.containsKey(ca)) {
			consistencyAssertionGraphMap.get(ca).add(consistencyGraph);
		} else {
			Set<Graph<NVerticeConcept, NArc<NVerticeConcept>>> tmp = new HashSet<Graph<NVerticeConcept, NArc<NVerticeConcept>>>();
			tmp.add(consistencyGraph);
			consistencyAssertionGraphMap.put(ca, tmp);

		}

	}

	@Override
	public List<ConsistencyAssertion> getConsistenceAssertions(NVerticeConcept formulaResource) {
		List<ConsistencyAssertion> consistencyAssertions = new ArrayList<>();
		// The result's order follows HashMap iteration. The break lists each assertion once, even
		// when several of its graphs contain the vertex.
		for (ConsistencyAssertion ca : this.consistencyAssertionGraphMap.keySet()) {
			for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : this.consistencyAssertionGraphMap.get(ca)) {
				if (graph.containsVertex(formulaResource)) {
					consistencyAssertions.add(ca);
					break;
				}
			}
		}
		return consistencyAssertions;
	}

	@Override
	public Set<NArc<NVerticeConcept>> getParameterArcsByConsistencyAssertion(
			ConsistencyAssertion consistencyAssertion) {
		if (consistencyAssertionGraphMap.containsKey(consistencyAssertion)) {
			Set<NArc<NVerticeConcept>> parameterArcSet = new HashSet<>();
			for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : this.consistencyAssertionGraphMap
					.get(consistencyAssertion)) {
				for (NArc<NVerticeConcept> nArc : graph
						.outgoingEdgesOf(new ArrayList<>(graph.getRoots()).get(0))) {
					if ("http://xbrl.org/arcrole/2008/consistency-assertion-parameter"
							.equals(nArc.getArc().getArcRole())) {
						parameterArcSet.add(nArc);
					}
				}
			}
			return parameterArcSet;
		}
		return Collections.EMPTY_SET;
	}

}
