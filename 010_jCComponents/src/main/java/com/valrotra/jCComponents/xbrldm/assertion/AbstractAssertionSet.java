package com.valrotra.jCComponents.xbrldm.assertion;

import com.valrotra.jCComponents.xbrldm.variable.VariableResource;

/**
 * 
 * Simple Marker Interface.
 *
 */
public interface AbstractAssertionSet extends VariableResource {

}
