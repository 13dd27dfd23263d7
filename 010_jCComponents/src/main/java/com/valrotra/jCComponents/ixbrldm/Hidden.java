/*
 * A marker type for hidden-section entities, with no members beyond IXBRLEntity.
 */
package com.valrotra.jCComponents.ixbrldm;

public interface Hidden extends IXBRLEntity {

}
