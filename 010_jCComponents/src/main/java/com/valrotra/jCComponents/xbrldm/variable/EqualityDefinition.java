/*
 * Variable resource carrying a single test expression as a string.
 */
package com.valrotra.jCComponents.xbrldm.variable;

public interface EqualityDefinition extends VariableResource {

    public void setTest(String test);
    public String getTest();

}
