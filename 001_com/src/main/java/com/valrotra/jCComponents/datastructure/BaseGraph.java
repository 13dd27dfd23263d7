/*
 * Defines a directed, weighted graph contract whose operations mirror the JGraphT graph calls,
 * plus a cycle test and a reachability query. GeneralGraph implements it by forwarding to a
 * JGraphT pseudograph, and EMPTY_GRAPH is a shared, raw-typed graph that always stays empty.
 */
package com.valrotra.jCComponents.datastructure;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import org.jgrapht.EdgeFactory;

/**
 * 
 * @param <V> - the vertex type
 * @param <E> - the edge type
 */
public interface BaseGraph<V, E> {
	
	/**
	 * Shared weight constant of 1.0 available to implementations and callers.
	 */
	double DEFAULT_EDGE_WEIGHT = 1.0;
	/**
	 * Raw-typed instance with no fields and no vertices or edges: every query returns an empty
	 * set, zero, false or null, and every add or remove call leaves it unchanged and reports
	 * false, null or an empty set, so one instance can be shared everywhere.
	 */
	BaseGraph EMPTY_GRAPH = new BaseGraph() {

			@Override
			public void setEdgeWeight(Object e, double weight) {
			}

			@Override
			public int inDegreeOf(Object vertex) {
				return 0;
			}

			@Override
			public Set incomingEdgesOf(Object vertex) {
				return Collections.emptySet();
			}

			@Override
			public int outDegreeOf(Object vertex) {
				return 0;
			}

			@Override
			public Set outgoingEdgesOf(Object vertex) {
				return Collections.emptySet();
			}

			@Override
			public Set getAllEdges(Object sourceVertex, Object targetVertex) {
				return Collections.emptySet();
			}

			@Override
			public Object getEdge(Object sourceVertex, Object targetVertex) {
				return null;
			}

			// No factory is available here, so callers must check for null before creating edges
			// through it.
			@Override
			public EdgeFactory getEdgeFactory() {
				return null;
			}

			@Override
			public Object addEdge(Object sourceVertex, Object targetVertex) {
				return null;
			}

			@Override
			public boolean addEdge(Object sourceVertex, Object targetVertex, Object e) {
				return false;
			}

			@Override
			public boolean addVertex(Object v) {
				return false;
			}

			@Override
			public boolean containsEdge(Object sourceVertex, Object targetVertex) {
				return false;
			}

			@Override
			public boolean containsEdge(Object e) {
				return false;
			}

			@Override
			public boolean containsVertex(Object v) {
				return false;
			}

			@Override
			public Set edgeSet() {
				return Collections.emptySet();
			}

			@Override
			public Set edgesOf(Object v) {
				return Collections.emptySet();
			}

			@Override
			public boolean removeAllEdges(Collection collection) {
				return false;
			}

			@Override
			public Set removeAllEdges(Object sourceVertex, Object targetVertex) {
				return Collections.emptySet();
			}

			@Override
			public boolean removeAllVertices(Collection collection) {
				return false;
			}

			@Override
			public Object removeEdge(Object sourceVertex, Object targetVertex) {
				return null;
			}

			@Override
			public boolean removeEdge(Object e) {
				return false;
			}

			@Override
			public boolean removeVertex(Object v) {
				return false;
			}

			@Override
			public Set vertexSet() {
				return Collections.emptySet();
			}

			@Override
			public Object getEdgeSource(Object e) {
				return null;
			}

			@Override
			public Object getEdgeTarget(Object e) {
				return null;
			}

			// Reports weight 0 for any edge, since no edge is ever present.
			@Override
			public double getEdgeWeight(Object e) {
				return 0;
			}

			@Override
			public boolean hasCycles() {
				return false;
			}

			@Override
			public Set getChildrenOf(Object vertex) {
				return Collections.emptySet();
			}
		};

	void setEdgeWeight(E e, double weight);

	int inDegreeOf(V vertex);

	Set<E> incomingEdgesOf(V vertex);

	int outDegreeOf(V vertex);

	Set<E> outgoingEdgesOf(V vertex);

	Set<E> getAllEdges(V sourceVertex, 	V targetVertex);

	E getEdge(V sourceVertex, V targetVertex);

	EdgeFactory<V, E> getEdgeFactory();

	/**
	 * Creates the edge through the graph's edge factory and returns it; the overload below inserts
	 * a caller-built edge instead and reports whether it was added.
	 */
	E addEdge(V sourceVertex, V targetVertex);

	boolean addEdge(V sourceVertex, V targetVertex, E e);

	boolean addVertex(V v);

	boolean containsEdge(V sourceVertex, V targetVertex);

	boolean containsEdge(E e);

	boolean containsVertex(V v);

	Set<E> edgeSet();

	Set<E> edgesOf(V v);

	boolean removeAllEdges(Collection<? extends E> collection);

	Set<E> removeAllEdges(V sourceVertex, V targetVertex);

	boolean removeAllVertices(Collection<? extends V> collection);

	E removeEdge(V sourceVertex, V targetVertex);

	boolean removeEdge(E e);

	boolean removeVertex(V v);

	Set<V> vertexSet();

	V getEdgeSource(E e);

	V getEdgeTarget(E e);

	double getEdgeWeight(E e);
	
	/**
	 * Whether at least one directed cycle exists among the current vertices and edges.
	 */
	boolean hasCycles ();
	
	/**
	 * Returns the given vertex together with every vertex reachable from it along outgoing edges;
	 * in GeneralGraph the result is empty when the vertex has no outgoing edge, and edges must
	 * implement Edge.
	 */
	Set<V> getChildrenOf(V vertex);
	
}
