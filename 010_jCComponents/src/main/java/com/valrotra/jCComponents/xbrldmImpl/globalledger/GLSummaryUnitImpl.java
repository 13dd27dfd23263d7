/*
 * Holds a unit string plus separate numerator and denominator strings. The class neither combines
 * them nor checks that both halves of the pair are set.
 */
package com.valrotra.jCComponents.xbrldmImpl.globalledger;

import com.valrotra.jCComponents.xbrldm.globalledger.GLSummaryUnit;

public class GLSummaryUnitImpl implements GLSummaryUnit{
	/**
	 * These fields have no initializer and so begin null.
	 */
	private String unit;
	private String denominator;
	private String numerator;
	
	public String getDenominator() {
		return denominator;
	}
	
	public void setDenominator(String denominator) {
		this.denominator = denominator;
	}
	public String getNumerator() {
		return numerator;
	}
	public void setNumerator(String numerator) {
		this.numerator = numerator;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
