/*
 * Root type that the filter interfaces here extend; it is itself a VariableResource.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.variable.VariableResource;

public interface AbstractFilter extends VariableResource {

}
