/*
 * Declares a store of hypercube graphs keyed by table root node label, an index of hypercubes by
 * default dimension, a dimension-to-default-member mapping and the graph of dimension-default
 * arcs.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.HyperCubeGraph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;
import java.util.Set;

public interface HypercubeModel {
	
	void setHypercube(String tableRootNodeLabel, HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>> hcg);
	
	Set<HyperCubeGraph<NVerticeConcept,NArc<NVerticeConcept>>> getHypercube(String  tableRootNodeLabel);
	
	Set<String> getExtendedLinks();
	
	/**
	 * QName in this interface is the project's xbrldm.xml.QName, not the javax.xml.namespace.QName
	 * used by AspectDistroModel.
	 */
	List<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>> getHypercubeWithDefaultDimension(QName dim);
	
	void addHypercubeWithDefaultDimension(QName dim, HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>> hyperCubeGraph);
	
	Set<QName> getDefaultDimensionSet();
	
	void addDimDefault(QName definitionQName, QName dimDefaultName);

	QName getDefaultMember(QName dimension);
	
	Graph<NVerticeConcept, NArc<NVerticeConcept>> getDimensionDefaultArcGraph();
	
	void setDimensionDefaultArcGraph(Graph<NVerticeConcept, NArc<NVerticeConcept>> dimensionDefaultArcGraph);

}
