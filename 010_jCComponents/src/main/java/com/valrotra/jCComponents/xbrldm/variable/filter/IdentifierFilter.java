/*
 * Entity filter carrying one test string through its getter and setter.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface IdentifierFilter extends AbstractEntityFilters {

    public void setTest(String test);
    public String getTest();
}
