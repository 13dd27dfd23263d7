/*
 * The two kinds a BooleanFilter can hold, andFilter or orFilter.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public enum BooleanFilterEnum {
    andFilter
    ,orFilter
}
