package com.valrotra.jCComponents.xbrldm.assertion;

import com.valrotra.jCComponents.xbrldm.variable.VariableResource;

/**
 * 
 * Marker Interface
 * 
 */
public interface AbstractAssertion extends VariableResource {

}
