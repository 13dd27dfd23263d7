/*
 * Holds the part of a larger network reachable from one variable set vertex: the constructor
 * copies that subgraph in, the vertex's wrapped object is returned as both the variable set and
 * the root resource, and a one-way flag lets callers mark the graph invalid.
 */
package com.valrotra.jCComponents.network;

import com.valrotra.jCComponents.xbrldm.variable.AbstractVariableSet;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;

import org.jgrapht.Graphs;

public class FormulaLinkNGraph<V extends NVertice,E extends NArc<V>> extends NGraph<V, E> implements FormulaLinkGraph<V, E> {
	
	private static final long serialVersionUID = -7783325659622118642L;
	private V v = null; // variable set vertex
	private boolean isValid = true;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public FormulaLinkNGraph(Class edgeClass, V v, Graph<V,E> graph) {
		super(edgeClass);
		this.v =v;
		isValid = true;
		// Runs after the vertex is stored, because init asks the source graph for the subgraph
		// rooted at it.
		init(graph);
	}
	
	private void init(Graph<V,E> graph) {
		Graph<V,E> g = graph.getSubGraph(v);
		// Vertices are added first because jgrapht rejects an edge whose endpoints are not yet in
		// the graph.
		Graphs.addAllVertices(this, g.vertexSet());
		Graphs.addAllEdges(this, g, g.edgeSet());
	}
	

	@Override
	public AbstractVariableSet getVariableSet() {
		return (AbstractVariableSet) v.getVertice();
	}
	
	@Override
	public V getVariableSetVertice() {
		return v;
	}

	@Override
	public GenericLinkGraph<V, E> getGenericLinkGraph(V variableSetVertice) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public boolean isValid() {
		
		return isValid;
	}
	
	@Override
	public void setInvalid() {
		isValid = false;
	}
	 
	@Override
	public Resource root() {
		return getVariableSet();
	}
	

}
