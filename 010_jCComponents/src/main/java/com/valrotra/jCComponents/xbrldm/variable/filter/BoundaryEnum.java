/*
 * Two boundary values, start and end, with no attached data.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public enum BoundaryEnum {
    start
    ,end
}
