/*
 * Summary unit given as a unit string plus separate numerator and denominator strings.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

public interface GLSummaryUnit {

	public abstract String getDenominator();
	
	public abstract String getNumerator();
	
	public abstract String getUnit();

	public abstract void setDenominator(String denominator);
	
	public abstract void setNumerator(String numerator);
	
	public abstract void setUnit(String unit);

}
