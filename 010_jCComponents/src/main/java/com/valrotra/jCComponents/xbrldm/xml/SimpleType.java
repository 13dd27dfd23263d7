/*
 * Marker type for XML schema simple types; it adds nothing to XMLType.
 */
package com.valrotra.jCComponents.xbrldm.xml;

public interface SimpleType extends XMLType {

}
