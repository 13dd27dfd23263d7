/*
 * Resource carrying a ParentChildOrderEnum, read and replaced through a getter and setter.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import com.valrotra.jCComponents.xbrldm.xlink.Resource;

public interface Table extends Resource {

	public ParentChildOrderEnum getParentChildOrder();

	public void setParentChildOrder(ParentChildOrderEnum parentChildOrder);
}
