/*
 * Function signature resource with a QName name, a list of input type strings and an output type
 * string, each settable and readable.
 */
package com.valrotra.jCComponents.xbrldm.variable;

import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;

public interface Function extends VariableResource {

    public void setInputTypes(List<String> types);
    public List<String> getInputTypes();

    public void setName(QName name);
    public QName getName();

    public void setOutput(String output);
    public String getOutput();
}
