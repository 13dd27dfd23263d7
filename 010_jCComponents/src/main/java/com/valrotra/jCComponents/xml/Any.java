/*
 * Wildcard subclass adding occurrence bounds, with the minimum as an int and the maximum as text.
 */
package com.valrotra.jCComponents.xml;

public class Any extends Wildcard {
    private int minOccurrence;
    private String maxOccurrence;
}
