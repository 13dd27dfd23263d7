/*
 * Assertion type combining AbstractVariableSetAssertion and DependancyContainer, holding its test
 * as a plain string.
 */
package com.valrotra.jCComponents.xbrldm.assertion;

import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;

public interface ExistenceAssertion extends AbstractVariableSetAssertion, DependancyContainer {

	public void setTest(String test);

	public String getTest();
}
