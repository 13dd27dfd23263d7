/*
 * Dimension filter carrying one test string that is also a DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface TypedDimensionFilter extends AbstractDimensionFilter, DependancyContainer {

    public void setTest(String test);
    public String getTest();
}
