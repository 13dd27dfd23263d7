/*
 * Precondition resource with a test expression string that also serves as a DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable;

import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;

public interface Precondition extends VariableResource, DependancyContainer {

    public void setTest(String test);
    public String getTest();

}
