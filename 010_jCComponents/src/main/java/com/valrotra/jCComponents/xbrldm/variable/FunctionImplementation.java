/*
 * Function implementation resource holding its input QNames, an output string and an ordered list
 * of Step entries.
 */
package com.valrotra.jCComponents.xbrldm.variable;

import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;

public interface FunctionImplementation extends VariableResource {

    public void setInputs(List<QName> inputs);
    public List<QName> getInputs();

    public void setOutput(String output);
    public String getOutput();

    public void setSteps(List<Step> steps);
    public List<Step> getSteps();
}
