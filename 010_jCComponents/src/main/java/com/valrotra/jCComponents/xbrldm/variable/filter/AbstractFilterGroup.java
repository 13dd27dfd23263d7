/*
 * Marker filter base that BooleanFilter extends; it adds no members of its own.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface AbstractFilterGroup extends AbstractFilter {

}
