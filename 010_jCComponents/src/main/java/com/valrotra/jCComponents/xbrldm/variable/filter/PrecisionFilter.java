/*
 * Value filter that keeps its minimum as a string, not as a number.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface PrecisionFilter extends AbstractValueFilter {

    public void setMinimum(String minimum);
    public String getMinimum();
}
