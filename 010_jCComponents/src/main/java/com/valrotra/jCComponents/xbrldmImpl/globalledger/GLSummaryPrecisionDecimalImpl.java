/*
 * Wraps one precision value as an unparsed string, so a number or any other text is stored as
 * given.
 */
package com.valrotra.jCComponents.xbrldmImpl.globalledger;

import com.valrotra.jCComponents.xbrldm.globalledger.GLSummaryPrecisionDecimal;

public class GLSummaryPrecisionDecimalImpl implements GLSummaryPrecisionDecimal{

	private String summaryPrecision;

	public String getSummaryPrecision() {
		return summaryPrecision;
	}

	public void setSummaryPrecision(String summaryPrecision) {
		this.summaryPrecision = summaryPrecision;
	}
}
