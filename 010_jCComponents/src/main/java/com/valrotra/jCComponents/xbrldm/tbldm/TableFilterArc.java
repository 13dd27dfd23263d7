/*
 * Arc carrying a single boolean complement flag.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import com.valrotra.jCComponents.xbrldm.xlink.Arcs;

public interface TableFilterArc extends Arcs {

	public boolean getComplement();

	public void setComplement(boolean complement);
}
