/*
 * Holds three date strings, an instant plus a start and an end date. The class does not choose
 * between the two forms or compare the dates; it stores each value as given.
 */
package com.valrotra.jCComponents.xbrldmImpl.globalledger;

import com.valrotra.jCComponents.xbrldm.globalledger.GLSummaryPeriod;

public class GLSummaryPeriodImpl implements GLSummaryPeriod{
	private String summaryInstant = null;
	/**
	 * No parsing happens here, so any validation falls to whoever reads these values.
	 */
	private String summaryStartDate = null;
	private String summaryEndDate = null;
	
	public String getSummaryInstant() {
		return summaryInstant;
	}
	public void setSummaryInstant(String summaryInstant) {
		this.summaryInstant = summaryInstant;
	}
	public String getSummaryStartDate() {
		return summaryStartDate;
	}
	public void setSummaryStartDate(String summaryStartDate) {
		this.summaryStartDate = summaryStartDate;
	}
	public String getSummaryEndDate() {
		return summaryEndDate;
	}
	public void setSummaryEndDate(String summaryEndDate) {
		this.summaryEndDate = summaryEndDate;
	}
}
