/*
 * Entity filter that holds one scheme string through its getter and setter.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface SpecificSchemeFilter extends AbstractEntityFilters {

    public void setScheme(String scheme);
    public String getScheme();
}
