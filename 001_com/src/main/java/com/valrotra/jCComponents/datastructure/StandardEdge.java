package com.valrotra.jCComponents.datastructure;

import org.jgrapht.graph.DefaultWeightedEdge;

/**
 * The edge of the document graphs: a weighted jgrapht edge that tells its source and target.
 * The no-argument constructor serves the graph's edge factory, which sets the ends itself.
 */
public class StandardEdge<V> extends DefaultWeightedEdge implements Edge<V> {

	private static final long serialVersionUID = 1L;

	private V source = null;

	private V target = null;

	public StandardEdge() {
	}

	public StandardEdge(V source, V target) {
		this.source = source;
		this.target = target;
	}

	@SuppressWarnings("unchecked")
	@Override
	public V getSource() {
		return source != null ? source : (V) super.getSource();
	}

	@SuppressWarnings("unchecked")
	@Override
	public V getTarget() {
		return target != null ? target : (V) super.getTarget();
	}
}
