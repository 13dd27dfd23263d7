/*
 * Marker type grouping variable resources; it adds nothing beyond VariableResource.
 */
package com.valrotra.jCComponents.xbrldm.variable;

public interface AbstractVariable extends VariableResource {

}
