package com.valrotra.jCComponents.xbrldm.assertion;

import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;

/**
 * 
 * Value assertions provide the ability to evaluate a computationnal test by comparing values
 * extracted from the facts of an instance. In addition to the assertion test, the value assertion
 * may specify some variables which are used to extract values of facts that are used to evaluate
 * the test.
 * 
 */
public interface ValueAssertion extends AbstractVariableSetAssertion, DependancyContainer {

	/**
	 * The assertion test is a function resulting to a boolean value. In addition to built-in
	 * operators, it may reference variable names specified in the value assertion definition.
	 * 
	 * @param test
	 */
	public void setTest(String test);

	public String getTest();

}
