package com.valrotra.jCComponents.network;

import com.valrotra.jCComponents.xbrldm.xlink.Resource;

/** 
 * Generic Link network representation.
 * Interface for network represent complete generic link or subset of link part identified by variable set  
 * @see Graph
 * @see FormulaLinkGraph
 */
public interface GenericLinkGraph<V,E> extends Graph<V,E> {
	Resource root();
}
