/*
 * The balance values a concept can be filtered on: debit, credit or none.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public enum BalanceEnum {
    debit, credit, none
}
