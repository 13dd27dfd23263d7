/*
 * Concept filter that stores one BalanceEnum value to match against.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface ConceptBalanceFilter extends AbstractConceptFilter {

    public void setBalance(BalanceEnum balance);
    public BalanceEnum getBalance();
}
