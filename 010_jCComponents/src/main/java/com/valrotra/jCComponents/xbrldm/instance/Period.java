/*
 * Describes a context's period: a period type plus instant, start and end dates, all kept as
 * strings, so callers compare or parse them themselves.
 */
package com.valrotra.jCComponents.xbrldm.instance;

import com.valrotra.jCComponents.xbrldm.store.XBRLEntityStore;

public interface Period extends XBRLEntityStore {

    public String getPeriodType();

    public String getInstantDate();

    public String getStartDate();

    public String getEndDate();

    public void setPeriodType(String periodType);

    public void setStartDate(String startDate);

    public void setEndDate(String endDate);

    public void setInstantDate(String instantDate);

}
