/*
 * The three period points a date-time filter can name: start, end and instant.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public enum PeriodEnum {
    periodStart
    ,periodEnd
    ,periodInstant
}
