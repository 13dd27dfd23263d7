package com.valrotra.jCComponents.network;

import com.valrotra.jCComponents.xbrldm.variable.AbstractVariableSet;

/** 
 * Class for link network that is subset of Generic link network or filtered on variable set 
 * arc attributes only 
 * @see GenericLinkGraph
 * @see FormulaLinkNGraph
 */
public interface FormulaLinkGraph<V,E> extends GenericLinkGraph<V,E> {
	public AbstractVariableSet getVariableSet();
	public V getVariableSetVertice();
	public void setInvalid();
	public boolean isValid();
	
}
