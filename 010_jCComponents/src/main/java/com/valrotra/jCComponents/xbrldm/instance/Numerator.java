/*
 * Marks the top list of measures inside a divided unit.
 */
package com.valrotra.jCComponents.xbrldm.instance;

public interface Numerator extends HasMeasure {
}
