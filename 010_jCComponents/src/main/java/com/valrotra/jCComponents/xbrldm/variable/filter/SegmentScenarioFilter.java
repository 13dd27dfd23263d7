/*
 * Filter that picks segment or scenario through SegmentScenarioEnum and holds a test string, and
 * is also a DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.formula.SegmentScenarioEnum;

public interface SegmentScenarioFilter extends AbstractFilter, DependancyContainer {

    public void setSegmentOrScenario(SegmentScenarioEnum segmentOrScenario);
    public SegmentScenarioEnum getSegmentOrScenario();

    public void setTest(String test);
    public String getTest();
}
