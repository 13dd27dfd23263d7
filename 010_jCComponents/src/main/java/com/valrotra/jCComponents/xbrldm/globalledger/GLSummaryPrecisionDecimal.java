/*
 * Holds one precision value for a summary as an unparsed string.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

public interface GLSummaryPrecisionDecimal {

	public abstract String getSummaryPrecision();

	public abstract void setSummaryPrecision(String summaryPrecision);

}
