/*
 * Occ aspect whose content is given by a select string.
 */
package com.valrotra.jCComponents.xbrldm.formula;

public interface OccXpathAspect extends AbstractOccAspect {

	public void setSelect(String select);

	public String getSelect();
}
