/*
 * Period filter that holds a PeriodEnum kind (start, end or instant) with its date and time kept
 * as strings, and is also a DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface PeriodDateTimeFilter extends AbstractPeriodFilter, DependancyContainer {

    public void setPeriodDateTimeType(PeriodEnum periodDateTimeType);
    public PeriodEnum getPeriodDateTimeType();

    public void setDate(String date);
    public String getDate();

    public void setTime(String time);
    public String getTime();
}
