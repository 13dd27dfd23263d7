/*
 * Concept filter storing a single PeriodTypeEnum value to match against.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public interface ConceptPeriodTypeFilter extends AbstractConceptFilter {

    public void setPeriodType(PeriodTypeEnum periodType);
    public PeriodTypeEnum getPeriodType();
}
