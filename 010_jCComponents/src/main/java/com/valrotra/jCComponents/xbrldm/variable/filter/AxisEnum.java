/*
 * Relationship axis names paired with their hyphenated tokens. A static map, built once when the
 * class loads, turns a token back into its constant.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import java.util.HashMap;
import java.util.Map;

public enum AxisEnum {
    child_or_self("child-or-self")
    ,child("child")
    ,descendant("descendant")
    ,descendant_or_self("descendant-or-self")
    ,parent_or_self("parent-or-self")
    ,parent("parent")
    ,ancestor_or_self("ancestor-or-self")
    ,ancestor("ancestor")
    ,sibling("sibling")
    ,sibling_or_self("sibling-or-self")
    ,sibling_or_descendant("sibling-or-descendant")
    ,sibling_or_descendant_or_self("sibling-or-descendant-or-self");

    private final String axis;

    AxisEnum(String axis) {
        this.axis = axis;
    }

    public String getAxis() {
        return axis;
    }

    /**
     * Keyed by the hyphenated token, for example "sibling-or-self" maps to sibling_or_self; the
     * static block below fills it after all constants exist.
     */
    private static final Map<String, AxisEnum> lookup = new HashMap<String, AxisEnum>();
    static {
        for (AxisEnum axis : AxisEnum.values()) {
            lookup.put(axis.getAxis(), axis);
        }
    }

    /**
     * Returns null for an unknown token, and also for null, because HashMap accepts a null key
     * lookup.
     */
    public static AxisEnum get(String axis) {
        return lookup.get(axis);
    }

}
