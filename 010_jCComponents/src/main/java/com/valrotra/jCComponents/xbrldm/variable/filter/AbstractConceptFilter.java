/*
 * Marker base for the concept filters here, such as balance, name and data type.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface AbstractConceptFilter extends AbstractFilter {

}
