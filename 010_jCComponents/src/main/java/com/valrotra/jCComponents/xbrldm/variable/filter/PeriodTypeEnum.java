/*
 * The three period types: instant, duration and forever.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public enum PeriodTypeEnum {
    instant
    ,duration
    ,forever
}
