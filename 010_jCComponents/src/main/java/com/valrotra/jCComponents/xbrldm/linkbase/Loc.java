/*
 * Locator type used in the getLocs lists of the link interfaces; it adds no members to Locator.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.xlink.Locator;

public interface Loc extends Locator{
}
