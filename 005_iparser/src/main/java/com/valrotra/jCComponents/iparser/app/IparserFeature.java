/*
 * Declares no constants, so values() is empty and IparserPolicy.setDefaults sets no features. Its
 * methods return the fixed values false and null.
 */
package com.valrotra.jCComponents.iparser.app;

import com.valrotra.jCComponents.policy.Feature;

public enum IparserFeature implements Feature<IparserFeature> {
    ;

    @Override
    public boolean getDefaultValue() {
        return false;
    }

    @Override
    public String getKey() {
        return null;
    }
}
