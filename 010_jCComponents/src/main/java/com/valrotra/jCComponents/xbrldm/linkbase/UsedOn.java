/*
 * Holds three independent boolean flags for presentation, definition and calculation use, so any
 * combination of them may be set at once.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

public interface UsedOn {

    public boolean isPresentation();
    public void setPresentation(boolean presentaion);
    
    public boolean isDefinition();
    public void setDefinition(boolean definition);

    public boolean isCalculation();
    public void setCalculation(boolean calculation);
}
