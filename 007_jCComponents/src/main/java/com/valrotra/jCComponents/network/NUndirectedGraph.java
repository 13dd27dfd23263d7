package com.valrotra.jCComponents.network;

import org.jgrapht.DirectedGraph;
import org.jgrapht.graph.AsUndirectedGraph;

/**
 * Wraps A Directed Graph According To The org.jgrapht (JGraphT) API.
 */
public class NUndirectedGraph<V, E> extends AsUndirectedGraph<V, E> implements UndirectedGraph<V, E> {

    private static final long serialVersionUID = 1L;

    public NUndirectedGraph(DirectedGraph<V, E> g) {
        super(g);

    }
}
