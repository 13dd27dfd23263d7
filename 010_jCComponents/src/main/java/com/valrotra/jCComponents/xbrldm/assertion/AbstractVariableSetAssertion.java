package com.valrotra.jCComponents.xbrldm.assertion;

import com.valrotra.jCComponents.xbrldm.variable.AbstractVariableSet;

/**
 * 
 * A marker interface
 * 
 */
public interface AbstractVariableSetAssertion extends AbstractVariableSet {

}
