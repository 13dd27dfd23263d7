/*
 * Marker type for XML schema complex types; it adds nothing to XMLType.
 */
package com.valrotra.jCComponents.xbrldm.xml;

public interface ComplexType extends XMLType {

}
