/*
 * Marks the bottom list of measures inside a divided unit.
 */
package com.valrotra.jCComponents.xbrldm.instance;

public interface Denominator extends HasMeasure {
}
