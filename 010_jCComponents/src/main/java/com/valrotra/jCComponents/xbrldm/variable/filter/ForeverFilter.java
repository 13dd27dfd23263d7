/*
 * Period filter type that adds no members of its own to AbstractPeriodFilter.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface ForeverFilter extends AbstractPeriodFilter {

}
