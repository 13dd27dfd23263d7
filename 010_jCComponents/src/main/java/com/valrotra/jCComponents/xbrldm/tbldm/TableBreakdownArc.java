/*
 * Arc carrying one Axis value, which is x, y or z.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import com.valrotra.jCComponents.xbrldm.xlink.Arcs;

public interface TableBreakdownArc extends Arcs {

	public Axis getAxis();

	public void setAxis(Axis axis);

}
