/*
 * Marker for entity filters that combines AbstractFilter with the DependancyContainer contract.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface AbstractEntityFilters extends AbstractFilter, DependancyContainer {

}
