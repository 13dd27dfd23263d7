/*
 * Filter group whose combination kind is held as a BooleanFilterEnum value.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface BooleanFilter extends AbstractFilterGroup {

    public void setBooleanFilterType(BooleanFilterEnum booleanFilterType);
    public BooleanFilterEnum getBooleanFilterType();

}
