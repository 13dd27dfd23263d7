/*
 * Groups the scenario, entity and period parts that GLXbrlInfo uses as a summary context; each
 * part is its own interface and is set independently.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

public interface GLSummaryContext {

	public abstract GLSummaryScenario getGlSummaryScenario();

	public abstract GLSummaryEntity getGlSummaryEntity();

	public abstract GLSummaryPeriod getGlSummaryPeriod();

	public abstract void setGlSummaryScenario(GLSummaryScenario glSummaryScenario);

	public abstract void setGlSummaryEntity(GLSummaryEntity glSummaryEntity);

	public abstract void setGlSummaryPeriod(GLSummaryPeriod glSummaryPeriod);

}
