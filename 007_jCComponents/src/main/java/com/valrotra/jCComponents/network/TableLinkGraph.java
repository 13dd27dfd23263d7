package com.valrotra.jCComponents.network;

import com.valrotra.jCComponents.xbrldm.tbldm.Table;

public interface TableLinkGraph<V,E> extends GenericLinkGraph<V, E> {

	public V getTableVertice();
	/**
	 * @return table based on which we have this graph
	 */
	public Table getTable();
}
