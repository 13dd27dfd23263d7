/*
 * Fact variable contract exposing nil, matches and bind-as-sequence flags plus a fallback value,
 * each as a setter and getter pair.
 */
package com.valrotra.jCComponents.xbrldm.variable;

public interface FactVariable extends AbstractVariable {

    public void setNil(boolean nil);
    public boolean getNil();

    public void setMatches(boolean matches);
    public boolean getMatches();

    public void setFallbackValue(String fallbackValue);
    public String getFallbackValue();

    public void setBindAsSequence(boolean bindAsSequence);
    public boolean getBindAsSequence();

}
