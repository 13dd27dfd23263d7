/*
 * Arc type that carries complement and cover boolean flags on top of the Arcs contract.
 */
package com.valrotra.jCComponents.xbrldm.variable;

import com.valrotra.jCComponents.xbrldm.xlink.Arcs;

public interface VariableFilterArc extends Arcs {

    public void setComplement(boolean complement);
    public boolean getComplement();

    public void setCover(boolean cover);
    public boolean getCover();
}
