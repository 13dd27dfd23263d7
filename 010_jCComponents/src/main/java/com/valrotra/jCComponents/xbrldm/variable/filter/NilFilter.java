/*
 * Value filter type that adds no members beyond AbstractValueFilter.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface NilFilter extends AbstractValueFilter {

}
