/*
 * Arc type adding only a complement flag, whereas VariableFilterArc has both complement and cover.
 */
package com.valrotra.jCComponents.xbrldm.variable;

import com.valrotra.jCComponents.xbrldm.xlink.Arcs;

public interface VariableSetFilterArc extends Arcs {

    public void setComplement(boolean complement);
    public boolean getComplement();
}
