/*
 * Presentation arc that re-declares the preferred label accessors of Arcs, with the label held as
 * a String.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.xlink.Arcs;

public interface PresentationArc extends Arcs {

    @Override
    public String getPreferredLabel();

    @Override
    public void setPreferredLabel(String preferredLabel);
    

}
