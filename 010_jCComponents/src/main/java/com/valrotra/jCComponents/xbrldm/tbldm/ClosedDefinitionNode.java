/*
 * Definition node that adds a parent-child ordering, given as a ParentChildOrderEnum.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

public interface ClosedDefinitionNode extends DefinitionNode {

	public ParentChildOrderEnum getParentChildOrder();

	public void setParentChildOrder(ParentChildOrderEnum parentChildOrder);
}
