/*
 * Holds one fact that getFact parsed from a bracketed group of six semicolon-separated fields, or
 * only a value when the group had another shape. getFactValueSequence fixes the order in which the
 * HTML table shows the fields.
 */
package com.valrotra.bushchat.transformer.utility;

import java.util.Arrays;
import java.util.List;

/**
 * Class to represent fact of a variable
 *
 */

public class Fact {

	private String conceptName;
	private String contextId;
	private String unit;
	private String decimal;
	private String precision;
	/**
	 * True when the bracket content did not split into six parts, so only factValue is set.
	 */
	private boolean fallbackValue;
	private String factValue;
	private String lineNo;

	/**
	 * Unlike the CSV order, where the value comes last, the value comes second here, right after
	 * the concept name. Arrays.asList returns a fixed-size list backed by the array.
	 */
	public List<String> getFactValueSequence() {
		String[] seq = { conceptName, factValue, contextId, unit, decimal, precision };
		return Arrays.asList(seq);
	}

	public boolean isFallbackValue() {
		return fallbackValue;
	}

	public void setFallbackValue(boolean fallbackValue) {
		this.fallbackValue = fallbackValue;
	}

	public String getConceptName() {
		return conceptName;
	}

	public String getDecimal() {
		return decimal;
	}

	public void setDecimal(String decimal) {
		this.decimal = decimal;
	}

	public void setConceptName(String conceptName) {
		this.conceptName = conceptName;
	}

	public String getFactValue() {
		return factValue;
	}

	public void setFactValue(String factValue) {
		this.factValue = factValue;
	}

	public String getContextId() {
		return contextId;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getPrecision() {
		return precision;
	}

	public void setPrecision(String precision) {
		this.precision = precision;
	}

	public String getLineNo() {
		return lineNo;
	}

	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}
}
