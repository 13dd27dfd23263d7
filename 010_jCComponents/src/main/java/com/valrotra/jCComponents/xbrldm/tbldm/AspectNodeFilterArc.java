/*
 * Arc carrying a single complement flag, read and set as a boolean.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import com.valrotra.jCComponents.xbrldm.xlink.Arcs;

public interface AspectNodeFilterArc extends Arcs {

	public boolean getComplement();

	public void setComplement(boolean complement);
}
