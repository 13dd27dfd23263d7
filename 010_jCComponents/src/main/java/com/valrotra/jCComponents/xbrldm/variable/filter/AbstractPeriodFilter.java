/*
 * Marker base for period filters; it declares nothing beyond AbstractFilter.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface AbstractPeriodFilter extends AbstractFilter {

}
