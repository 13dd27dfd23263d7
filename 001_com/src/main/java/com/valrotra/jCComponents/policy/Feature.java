/*
 * Identifies a boolean policy setting by key, with a default value.
 */
package com.valrotra.jCComponents.policy;

public interface Feature<X> {
    public boolean getDefaultValue();
    public String getKey();
}
