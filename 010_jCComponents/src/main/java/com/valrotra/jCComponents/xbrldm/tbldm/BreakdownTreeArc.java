/*
 * Marker arc type that declares no members beyond Arcs.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import com.valrotra.jCComponents.xbrldm.xlink.Arcs;

public interface BreakdownTreeArc extends Arcs {

}
