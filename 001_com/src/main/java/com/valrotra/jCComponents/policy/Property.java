/*
 * Identifies a policy property by key, with an object default value.
 */
package com.valrotra.jCComponents.policy;

public interface Property<X> {
    public Object getDefaultValue();
    public String getKey();
}
