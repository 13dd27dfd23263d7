/*
 * Marker subtype of AbstractOccAspect that adds nothing to the segment or scenario choice.
 */
package com.valrotra.jCComponents.xbrldm.formula;

public interface OccEmptyAspect extends AbstractOccAspect {

}
