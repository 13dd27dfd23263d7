/*
 * Occ aspect carrying its anyElements content as a single unparsed string.
 */
package com.valrotra.jCComponents.xbrldm.formula;

public interface OccFragmentsAspect extends AbstractOccAspect {

	public void setAnyElements(String anyElements);

	public String getAnyElements();
}
