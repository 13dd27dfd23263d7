/*
 * Pairs a measurable code with a qualifier, both plain strings, for use from GLXbrlInfo.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

public interface GLMeasurable {

	public abstract String getMeasurableCode();

	public abstract String getMeasurableQualifier();

	public abstract void setMeasurableCode(String measurableCode);

	public abstract void setMeasurableQualifier(String measurableQualifier);

}
