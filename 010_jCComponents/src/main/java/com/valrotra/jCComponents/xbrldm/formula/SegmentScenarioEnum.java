/*
 * Segment-or-scenario choice used by AbstractOccAspect; the lower-case constants make name()
 * return "segment" or "scenario".
 */
package com.valrotra.jCComponents.xbrldm.formula;

public enum SegmentScenarioEnum {

	segment,
	scenario;
}
