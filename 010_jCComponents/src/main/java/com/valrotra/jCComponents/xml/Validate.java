/*
 * Single-method contract reporting whether an object passes its checks.
 */
package com.valrotra.jCComponents.xml;

public interface Validate {
    public boolean validate();
}
