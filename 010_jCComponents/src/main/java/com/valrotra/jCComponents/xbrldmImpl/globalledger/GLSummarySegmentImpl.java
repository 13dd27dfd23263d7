/*
 * Holds segment data as a two-level map of strings, each outer key leading to an inner key-value
 * map. The setter keeps the caller's map itself.
 */
package com.valrotra.jCComponents.xbrldmImpl.globalledger;

import com.valrotra.jCComponents.xbrldm.globalledger.GLSummarySegment;

import java.util.Map;

public class GLSummarySegmentImpl implements GLSummarySegment{
	private Map<String,Map<String,String>> summarySegment = null;
	
	public Map<String,Map<String,String>> getSummarySegment() {
		return summarySegment;
	}

	public void setSummarySegment(Map<String,Map<String,String>> summarySegment) {
		this.summarySegment = summarySegment;
	}	
}
