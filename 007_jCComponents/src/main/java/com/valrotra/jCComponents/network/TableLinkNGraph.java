package com.valrotra.jCComponents.network;

import com.valrotra.jCComponents.xbrldm.tbldm.Table;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;

import org.jgrapht.Graphs;

/**
 * Sub graph of a graph, rooted at the vertex of a table resource
 * @param <V> type of vertex
 * @param <E> type of arc
 */
public class TableLinkNGraph<V extends NVertice, E extends NArc<V>> extends NGraph<V, E> implements TableLinkGraph<V, E>{

	
	private static final long serialVersionUID = -7783325659622118642L;
	/**
	 * vertex corresponding to table resource
	 */
	private V v = null;
	
	
	public TableLinkNGraph(Class edgeClass, V v, Graph<V,E> graph) {
		super(edgeClass);
		this.v = v;
		this.init(graph);
	}
	
	private void init(Graph<V,E> graph) {
		Graph<V, E> g = graph.getSubGraph(v);
		Graphs.addAllVertices(this, g.vertexSet());
		Graphs.addAllEdges(this, g, g.edgeSet());
	}

	
	@Override
	public Table getTable() {
		return (Table)v.getVertice();
	}
	@Override
	public Resource root() {
		return getTable();
	}

	@Override
	public V getTableVertice() {
		return v;
	}
}
