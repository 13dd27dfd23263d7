/*
 * Marker base that AncestorFilter extends; it declares nothing beyond AbstractFilter.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface AbstractTupleFilter extends AbstractFilter {

}
