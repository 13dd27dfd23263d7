/*
 * Common base for the variable and filter resource types in these packages, extending Resource.
 */
package com.valrotra.jCComponents.xbrldm.variable;

import com.valrotra.jCComponents.xbrldm.xlink.Resource;

public interface VariableResource extends Resource {

}
