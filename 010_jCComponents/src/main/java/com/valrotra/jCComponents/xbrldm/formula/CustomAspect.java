/*
 * Marker aspect with no members beyond the source QName it inherits from AbstractAspect.
 */
package com.valrotra.jCComponents.xbrldm.formula;

public interface CustomAspect extends AbstractAspect {

}
