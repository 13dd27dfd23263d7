/*
 * Scenario content as a two-level map: an outer string key leading to an inner map of string
 * pairs.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

import java.util.Map;

public interface GLSummaryScenario {

	public abstract Map<String, Map<String, String>> getSummaryScenario();

	public abstract void setSummaryScenario(Map<String, Map<String, String>> summaryScenario);

}
