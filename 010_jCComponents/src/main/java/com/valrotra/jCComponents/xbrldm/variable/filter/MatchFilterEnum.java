/*
 * Maps each match kind to the Aspect it compares, with one constant per Aspect listed; getaspect
 * returns that Aspect, for example matchUnit gives Aspect.UNIT.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public enum MatchFilterEnum {
    matchConcept(Aspect.CONCEPT)
    ,matchLocation(Aspect.LOCATION)
    ,matchUnit(Aspect.UNIT)
    ,matchEntityIdentifier(Aspect.ENTITY_IDENTIFIER)
    ,matchPeriod(Aspect.PERIOD)
    ,matchSegment(Aspect.SEGMENT)
    ,matchScenario(Aspect.SCENARIO)
    ,matchNonXDTSegment(Aspect.NON_XDT_SEGMENT)
    ,matchNonXDTScenario(Aspect.NON_XDT_SCENARIO)
    ,matchDimension(Aspect.DIMENSION);

    /**
     * Fixed for each constant when the constant is built, and never reassigned.
     */
    private final Aspect aspect;

    private MatchFilterEnum(Aspect aspect) {
        this.aspect = aspect;
    }

    public Aspect getaspect() {
        return this.aspect;
    }
}
