/*
 * Contract for a variable set resource that holds an aspect model name and an implicit-filtering
 * flag.
 */
package com.valrotra.jCComponents.xbrldm.variable;

public interface AbstractVariableSet extends VariableResource {
    public void setAspectModel(String aspectModel);
    public String getAspectModel();

    public void setImplicitFiltering(boolean value);
    public boolean getImplicitFiltering();
}
