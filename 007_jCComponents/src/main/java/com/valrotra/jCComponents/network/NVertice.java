/*
 * Contract for a network vertex that wraps a Vertice and exposes its key, a dimension flag and a
 * duplicate flag.
 */
package com.valrotra.jCComponents.network;

import com.valrotra.jCComponents.xbrldm.xlink.Vertice;

public interface NVertice {

    boolean isHasDuplicate();

    void setHasDuplicate(boolean hasDuplicate);

    Vertice getVertice();

    void setVertice(Vertice v);

    boolean isDimension();

    String getKey();
}
