/*
 * Simple-link reference to a linkbase; it adds no members to Simple.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.xlink.Simple;

public interface LinkbaseRef extends Simple{


}
