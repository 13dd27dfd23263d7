/*
 * Holds scenario data as a map from string keys to inner maps of string pairs; the outer map is
 * stored and returned by reference and is null until set.
 */
package com.valrotra.jCComponents.xbrldmImpl.globalledger;

import com.valrotra.jCComponents.xbrldm.globalledger.GLSummaryScenario;

import java.util.Map;

public class GLSummaryScenarioImpl implements GLSummaryScenario{
	private Map<String,Map<String,String>> summaryScenario = null;
	
	public void setSummaryScenario(Map<String,Map<String,String>> summaryScenario) {
		this.summaryScenario = summaryScenario;
	}

	public Map<String,Map<String,String>> getSummaryScenario() {
		return summaryScenario;
	}
	
}
