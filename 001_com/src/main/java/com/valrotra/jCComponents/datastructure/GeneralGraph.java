/*
 * Implements BaseGraph by forwarding each call to a JGraphT directed weighted pseudograph, which
 * permits self-loops and parallel edges. Edges are instantiated from the class passed to the
 * constructor, so that class also determines what addEdge(source, target) returns. Cycle detection
 * lazily builds a simple-cycle finder over the same graph object, and the reachability query walks
 * outgoing edges recursively, casting each edge to Edge to read its target.
 */
package com.valrotra.jCComponents.datastructure;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jgrapht.EdgeFactory;
import org.jgrapht.alg.cycle.SzwarcfiterLauerSimpleCycles;
import org.jgrapht.graph.DirectedWeightedPseudograph;

public class GeneralGraph<V, E> implements BaseGraph<V, E> {

	private DirectedWeightedPseudograph<V, E> graph = null;
	/**
	 * Created on the first hasCycles call and reused afterwards.
	 */
	private SzwarcfiterLauerSimpleCycles<V, E> cycles = null;

	/**
	 * The edge class must be instantiable by the graph's edge factory, and must implement Edge for
	 * getChildrenOf to work.
	 */
	@SuppressWarnings("unchecked")
	public GeneralGraph(final Class<?> edgeClazz) {
		graph = new DirectedWeightedPseudograph<V, E>((Class<? extends E>) edgeClazz);
	}

	@Override
	public void setEdgeWeight(E e, double weight) {
		graph.setEdgeWeight(e, weight);
	}

	@Override
	public int inDegreeOf(V vertex) {
		return graph.inDegreeOf(vertex);
	}

	@Override
	public Set<E> incomingEdgesOf(V vertex) {
		return graph.incomingEdgesOf(vertex);
	}

	@Override
	public int outDegreeOf(V vertex) {
		return graph.outDegreeOf(vertex);
	}

	@Override
	public Set<E> outgoingEdgesOf(V vertex) {
		return graph.outgoingEdgesOf(vertex);
	}

	@Override
	public Set<E> getAllEdges(V sourceVertex, V targetVertex) {
		return graph.getAllEdges(sourceVertex, targetVertex);
	}

	@Override
	public E getEdge(V sourceVertex, V targetVertex) {
		return graph.getEdge(sourceVertex, targetVertex);
	}

	@Override
	public EdgeFactory<V, E> getEdgeFactory() {
		return graph.getEdgeFactory();
	}

	@Override
	public E addEdge(V sourceVertex, V targetVertex) {
		return graph.addEdge(sourceVertex, targetVertex);
	}

	@Override
	public boolean addEdge(V sourceVertex, V targetVertex, E e) {
		return graph.addEdge(sourceVertex, targetVertex, e);
	}

	@Override
	public boolean addVertex(V v) {
		return graph.addVertex(v);
	}

	@Override
	public boolean containsEdge(V sourceVertex, V targetVertex) {
		return graph.containsEdge(sourceVertex, targetVertex);
	}

	@Override
	public boolean containsEdge(E e) {
		return graph.containsEdge(e);
	}

	@Override
	public boolean containsVertex(V v) {
		return graph.containsVertex(v);
	}

	@Override
	public Set<E> edgeSet() {
		return graph.edgeSet();
	}

	@Override
	public Set<E> edgesOf(V v) {
		return graph.edgesOf(v);
	}

	@Override
	public boolean removeAllEdges(Collection<? extends E> collection) {
		return graph.removeAllEdges(collection);
	}

	@Override
	public Set<E> removeAllEdges(V sourceVertex, V targetVertex) {
		return graph.removeAllEdges(sourceVertex, targetVertex);
	}

	@Override
	public boolean removeAllVertices(Collection<? extends V> collection) {
		return graph.removeAllVertices(collection);
	}

	@Override
	public E removeEdge(V sourceVertex, V targetVertex) {
		return graph.removeEdge(sourceVertex, targetVertex);
	}

	@Override
	public boolean removeEdge(E e) {
		return graph.removeEdge(e);
	}

	@Override
	public boolean removeVertex(V v) {
		return graph.removeVertex(v);
	}

	@Override
	public Set<V> vertexSet() {
		return graph.vertexSet();
	}

	@Override
	public V getEdgeSource(E e) {
		return graph.getEdgeSource(e);
	}

	@Override
	public V getEdgeTarget(E e) {
		return graph.getEdgeTarget(e);
	}

	@Override
	public double getEdgeWeight(E e) {
		return graph.getEdgeWeight(e);
	}

	@Override
	public boolean hasCycles() {
		if (cycles == null)
			cycles = new SzwarcfiterLauerSimpleCycles<V, E>(graph);
		// Enumerates every simple cycle just to test for emptiness, so cost grows with the number
		// of cycles, not only with graph size.
		return !cycles.findSimpleCycles().isEmpty();
	}

	@Override
	public Set<V> getChildrenOf(V vertex) {

		Set<V> childVertices = new HashSet<V>();
		// Edges already followed; shared across the recursion so a cycle such as A->B->A stops
		// instead of recursing forever.
		Set<E> edgeSet = new HashSet<E>();

		// A vertex with no outgoing edges yields an empty set, not a set containing itself;
		// otherwise the vertex itself is included. Example: with A->B and B->C, getChildrenOf(A)
		// is {A, B, C} and getChildrenOf(C) is {}.
		if (!graph.outgoingEdgesOf(vertex).isEmpty()) {
			childVertices.add(vertex);
			addTargetIntoSet(childVertices, graph.outgoingEdgesOf(vertex), edgeSet);
		}

		return childVertices;
	}

	/**
	 * Depth-first walk: each edge seen for the first time adds its target and recurses into that
	 * target's outgoing edges, so recursion depth grows with the longest chain of new edges. Edges
	 * are cast to Edge, so other edge types fail with ClassCastException.
	 */
	private void addTargetIntoSet(Set<V> childVertices, Set<E> outgoingArcs, Set<E> edgeSet) {
		if (!outgoingArcs.isEmpty()) {
			for (E edge : outgoingArcs) {
				if (edgeSet.add(edge)) {
					childVertices.add(((Edge<V>) edge).getTarget());
					addTargetIntoSet(childVertices, graph.outgoingEdgesOf(((Edge<V>) edge).getTarget()), edgeSet);
				}
			}
		}
	}

}
