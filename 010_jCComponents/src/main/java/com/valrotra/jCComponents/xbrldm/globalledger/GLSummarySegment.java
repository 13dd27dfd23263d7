/*
 * Segment content with the same nested string-map shape as GLSummaryScenario.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

import java.util.Map;

public interface GLSummarySegment {

	public abstract Map<String, Map<String, String>> getSummarySegment();
	
	public abstract void setSummarySegment(Map<String, Map<String, String>> summarySegment);

}
