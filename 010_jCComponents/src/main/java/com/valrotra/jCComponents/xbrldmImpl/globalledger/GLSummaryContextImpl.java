/*
 * Bundles the three parts of a summary context, entity, scenario and period, as separate objects
 * set one at a time. Nothing requires all three to be present, so a getter returns null for any
 * part not yet set.
 */
package com.valrotra.jCComponents.xbrldmImpl.globalledger;

import com.valrotra.jCComponents.xbrldm.globalledger.GLSummaryContext;
import com.valrotra.jCComponents.xbrldm.globalledger.GLSummaryEntity;
import com.valrotra.jCComponents.xbrldm.globalledger.GLSummaryPeriod;
import com.valrotra.jCComponents.xbrldm.globalledger.GLSummaryScenario;

public class GLSummaryContextImpl implements GLSummaryContext{
	/**
	 * Each part is held by its interface type, so any implementation can be supplied. The setters
	 * store the reference they are given, so changes made to that object later are visible through
	 * this context.
	 */
	private GLSummaryEntity glSummaryEntity = null;
	private GLSummaryScenario glSummaryScenario = null;
	private GLSummaryPeriod glSummaryPeriod = null;
	
	public GLSummaryScenario getGlSummaryScenario() {
		return glSummaryScenario;
	}
	public void setGlSummaryScenario(GLSummaryScenario glSummaryScenario) {
		this.glSummaryScenario = glSummaryScenario;
	}
	public GLSummaryEntity getGlSummaryEntity() {
		return glSummaryEntity;
	}
	public void setGlSummaryEntity(GLSummaryEntity glSummaryEntity) {
		this.glSummaryEntity = glSummaryEntity;
	}
	public GLSummaryPeriod getGlSummaryPeriod() {
		return glSummaryPeriod;
	}
	public void setGlSummaryPeriod(GLSummaryPeriod glSummaryPeriod) {
		this.glSummaryPeriod = glSummaryPeriod;
	}
	
}
