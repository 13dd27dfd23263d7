/*
 * Stores hypercube graphs under two separate indexes, one keyed by extended-link string and one
 * keyed by default-dimension QName, plus a map from each dimension to its default member and one
 * graph of dimension-default arcs. Callers fill the indexes with setHypercube and
 * addHypercubeWithDefaultDimension and read them back through the matching getters. The indexes
 * are independent, so a graph added to one is not placed in the other. The default-arc graph stays
 * null until setDimensionDefaultArcGraph is called.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.HyperCubeGraph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HypercubeModelImpl implements HypercubeModel {

	private Map<String, Set<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>>> extendedLinkwiseHCGraphMap = null;

	private Map<QName, List<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>>> defaultDimensionWiseHCGraphMap = null;

	private Map<QName, QName> defaultMember = new HashMap<QName, QName>(2);

	private Graph<NVerticeConcept, NArc<NVerticeConcept>> dimensionDefaultGraph = null;

	public HypercubeModelImpl() {

		extendedLinkwiseHCGraphMap = new HashMap<String, Set<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>>>(20);
		defaultDimensionWiseHCGraphMap = new HashMap<QName, List<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>>>(
				5);

	}

	@Override
	public void setHypercube(String extendedLink, HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>> hypercubeGraph) {

		// Each extended link keeps a HashSet, so adding a graph equal to one already stored for
		// that link leaves the set unchanged. A link seen for the first time gets a new set
		// holding just this graph.
		if (extendedLinkwiseHCGraphMap.containsKey(extendedLink)) {
			extendedLinkwiseHCGraphMap.get(extendedLink).add(hypercubeGraph);
		}
		else {
			Set<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>> tmp = new HashSet<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>>();
			tmp.add(hypercubeGraph);
			extendedLinkwiseHCGraphMap.put(extendedLink, tmp);
		}

	}

	@Override
	public Set<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>> getHypercube(String extendedLink) {

		// Returns null for a link never passed to setHypercube.
		return extendedLinkwiseHCGraphMap.get(extendedLink);
	}

	@Override
	public Set<String> getExtendedLinks() {

		// The key set is a view backed by the map, so links added later show up in it, and
		// removing a link from it also drops that link's graphs.
		return extendedLinkwiseHCGraphMap.keySet();
	}

	@Override
	public void addHypercubeWithDefaultDimension(QName defaultDimension,
			HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>> hypercubeGraph) {

		// Unlike the link index, each list keeps duplicates and insertion order, so adding the
		// same graph twice under one dimension stores it twice.
		if (!defaultDimensionWiseHCGraphMap.containsKey(defaultDimension)) {
			defaultDimensionWiseHCGraphMap.put(defaultDimension, new ArrayList<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>>(1));
		}
		defaultDimensionWiseHCGraphMap.get(defaultDimension).add(hypercubeGraph);

	}

	@Override
	public List<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>> getHypercubeWithDefaultDimension(
			QName defaultDimension) {
		// Returns null when no graph was added for this dimension.
		return defaultDimensionWiseHCGraphMap.get(defaultDimension);
	}

	@Override
	public Set<QName> getDefaultDimensionSet() {

		return defaultDimensionWiseHCGraphMap.keySet();
	}

	/**
	 * Stores the default member for the given dimension
	 *
	 * @param dim
	 *            - dimension
	 * @param mem
	 *            - default member for the corresponding dimension.
	 */
	@Override
	public void addDimDefault(QName dim, QName mem) {
		// A second call with the same dimension replaces the earlier member.
		defaultMember.put(dim, mem);
	}

	/**
	 * Returns the default member for the given dimension
	 *
	 * @param dimension
	 *            - dimension name
	 * @return - default member for the given dimension.
	 */
	@Override
	public QName getDefaultMember(QName dimension) {
		return defaultMember.get(dimension);
	}

	/**
	 * Returns Dimension Default Arcs
	 */
	@Override
	public Graph<NVerticeConcept, NArc<NVerticeConcept>> getDimensionDefaultArcGraph() {
		return dimensionDefaultGraph;
	}

	/**
	 * Sets Dimension Default Arcs
	 *
	 * @param dimDefaultGraph
	 *            - dimension default arcs
	 */
	@Override
	public void setDimensionDefaultArcGraph(Graph<NVerticeConcept, NArc<NVerticeConcept>> dimDefaultGraph) {
		this.dimensionDefaultGraph = dimDefaultGraph;
	}

}
