/*
 * Standalone holder for a date string and a time string.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface DateTimeModel {

    public void setDate(String date);
    public String getDate();

    public void setTime(String time);
    public String getTime();

}
