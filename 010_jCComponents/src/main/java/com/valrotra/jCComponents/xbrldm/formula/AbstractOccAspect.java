package com.valrotra.jCComponents.xbrldm.formula;

public interface AbstractOccAspect extends AbstractAspect, GenericAspect {

	/**
	 * Either segment or scenario can be chosen as the aspect.
	 * 
	 * @param occ
	 */
	public void setOcc(SegmentScenarioEnum occ);

	public SegmentScenarioEnum getOcc();
}
