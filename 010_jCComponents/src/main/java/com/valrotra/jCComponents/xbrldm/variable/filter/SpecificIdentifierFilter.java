/*
 * Entity filter that holds an identifier scheme and a value, both as strings.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface SpecificIdentifierFilter extends AbstractEntityFilters {

    public void setScheme(String scheme);
    public String getScheme();

    public void setValue(String value);
    public String getValue();
}
