/*
 * Arc type of a footnote link; it adds no members to Arcs.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.xlink.Arcs;

public interface FootnoteArc extends Arcs{
}
