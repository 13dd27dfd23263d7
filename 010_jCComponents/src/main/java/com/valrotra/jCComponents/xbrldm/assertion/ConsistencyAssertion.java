package com.valrotra.jCComponents.xbrldm.assertion;

/**
 * 
 * A Consistency assertion provide the capability to compare two different ways of
 * computing a fact value and specifies if the result must be identical or that a change between
 * both results must be within an acceptance radius.
 * 
 */
public interface ConsistencyAssertion extends AbstractAssertion {

	/**
	 * An exception is generated when any change is reported
	 * 
	 * @param strict
	 */
	public void setStrict(boolean strict);

	public boolean getStrict();

	/**
	 * A positive number that represents the maximum absolute difference that will be tolerated
	 * between the two sides of the assertion test.
	 * 
	 * @param absoluteAcceptanceRadius
	 */
	public void setAbsoluteAcceptanceRadius(String absoluteAcceptanceRadius);

	public String getAbsoluteAcceptanceRadius();

	/**
	 * A positive number that represents the maximum proportional difference that will be tolerated
	 * between the two sides of the assertion test with the following formula between formula 1 and
	 * 2: ratio = abs((value1-value2) / value2).
	 * 
	 * @param proportionalAcceptanceRadius
	 */
	public void setProportionalAcceptanceRadius(String proportionalAcceptanceRadius);

	public String getProportionalAcceptanceRadiuset();

	public void inValidate();

	public boolean isValidForExecution();
}
