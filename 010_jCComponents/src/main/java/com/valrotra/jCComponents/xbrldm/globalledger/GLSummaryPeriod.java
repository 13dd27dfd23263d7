/*
 * Period part of a GLSummaryContext holding an instant and a start/end pair as strings; nothing
 * here requires only one form to be set.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

public interface GLSummaryPeriod {

	public abstract String getSummaryInstant();

	public abstract String getSummaryStartDate();

	public abstract String getSummaryEndDate();

	public abstract void setSummaryInstant(String summaryInstant);

	public abstract void setSummaryStartDate(String summaryStartDate);

	public abstract void setSummaryEndDate(String summaryEndDate);

}
