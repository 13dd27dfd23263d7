/*
 * Marker base for unit filters; it declares nothing beyond AbstractFilter.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface AbstractUnitFilter extends AbstractFilter {

}
