/*
 * Aspect describing a period through start, end, value and forever strings plus a PeriodTypeEnum;
 * which strings apply for a given type is left to implementers and callers.
 */
package com.valrotra.jCComponents.xbrldm.formula;

import com.valrotra.jCComponents.xbrldm.variable.filter.PeriodTypeEnum;

public interface PeriodAspect extends AbstractAspect, GenericAspect {

	public void setStart(String start);

	public String getStart();

	public void setEnd(String end);

	public String getEnd();

	public void setValue(String value);

	public String getValue();

	public void setForever(String forever);

	public String getForever();

	public void setPeriodType(PeriodTypeEnum periodType);

	public PeriodTypeEnum getPeriodType();
}
