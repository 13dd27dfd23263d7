/*
 * Marker base for value filters; it declares nothing beyond AbstractFilter.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface AbstractValueFilter extends AbstractFilter {

}
