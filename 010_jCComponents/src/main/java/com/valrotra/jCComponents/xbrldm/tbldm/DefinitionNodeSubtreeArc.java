/*
 * Marker arc type declaring no members beyond those of Arcs.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import com.valrotra.jCComponents.xbrldm.xlink.Arcs;

public interface DefinitionNodeSubtreeArc extends Arcs {

}
