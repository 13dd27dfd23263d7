/*
 * Describes an XBRL context: its entity, period and optional scenario, a limited pkey for the
 * whole context and one per part, a structural sequence string and an int dimensional marker. The
 * hasScenario flag is set on its own through setHasScenario, apart from the Scenario object.
 */
package com.valrotra.jCComponents.xbrldm.instance;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;

public interface Context extends XBRLEntity {

    /**
     * Names the two places in a context that can hold dimension members.
     */
    enum DIMENSION_CONTAINER {
        SEGMENT, SCENARIO
    }

    Entity getEntity();

    void setEntity(Entity value);

    boolean hasScenario();

    Scenario getScenario();

    void setScenario(Scenario input);

    Period getPeriod();

    void setPeriod(Period value);

    void setHasScenario(boolean value);

    long getLimitedPkey();

    void setLimitedPKey(long limitedPKey);

    /**
     * The per-part keys are boxed Long, so unlike getLimitedPkey they can be null.
     */
    Long getPeriodLimitedPkey();

    void setPeriodLimitedPKey(Long periodLimitedPKey);

    Long getEntityIdentityLimitedPkey();

    void setEntityIdentityLimitedPKey(Long entityIdentityLimitedPKey);

    Long getCompleteSegmentLimitedPkey();

    void setCompleteSegmentLimitedPKey(Long completeSegmentLimitedPKey);

    Long getCompleteScenarioLimitedPkey();

    void setCompleteScenarioLimitedPKey(Long completeScenarioLimitedPKey);

    Long getNonXDTSegmentLimitedPkey();

    void setNonXDTSegmentLimitedPKey(Long nonXDTSegmentLimitedPKey);

    Long getNonXDTScenarioLimitedPkey();

    void setNonXDTScenarioLimitedPKey(Long nonXDTScenarioLimitedPKey);

    String getStructuralSequence();

    void setStructuralSequence(String structuralSequence);

    int isDimensional();

    void setDimensional(int dimensional);
}
