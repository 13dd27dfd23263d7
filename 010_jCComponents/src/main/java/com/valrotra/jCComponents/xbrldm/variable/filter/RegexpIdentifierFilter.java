/*
 * Entity filter holding a pattern string through its getter and setter.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface RegexpIdentifierFilter extends AbstractEntityFilters {

    public void setPattern(String pattern);
    public String getPattern();
}
