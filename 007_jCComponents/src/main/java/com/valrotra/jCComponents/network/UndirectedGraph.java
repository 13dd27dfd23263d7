/*
 * Marks the package's undirected graphs, adding nothing to JGraphT's undirected graph.
 */
package com.valrotra.jCComponents.network;

public interface UndirectedGraph<V,E> extends org.jgrapht.UndirectedGraph<V, E> {
}
