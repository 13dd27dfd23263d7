/*
 * General variable contract with a select expression and a bind-as-sequence flag; it is also a
 * DependancyContainer, like several filters here.
 */
package com.valrotra.jCComponents.xbrldm.variable;

import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;

public interface GeneralVariable extends AbstractVariable, DependancyContainer {

    public void setSelect(String select);
    public String getSelect();

    public void setBindAsSequence(boolean bindAsSequence);
    public boolean getBindAsSequence();

}
