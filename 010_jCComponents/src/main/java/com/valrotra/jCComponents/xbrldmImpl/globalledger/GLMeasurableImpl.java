/*
 * Pairs a code string with a qualifier string, both stored and returned unchanged.
 */
package com.valrotra.jCComponents.xbrldmImpl.globalledger;

import com.valrotra.jCComponents.xbrldm.globalledger.GLMeasurable;

public class GLMeasurableImpl implements GLMeasurable{

	/**
	 * Has no initializer, but as a field it still starts null, the same as the qualifier.
	 */
	private String measurableCode;
	private String measurableQualifier = null;

	public String getMeasurableCode() {
		return measurableCode;
	}
	public void setMeasurableCode(String measurableCode) {
		this.measurableCode = measurableCode;
	}
	public String getMeasurableQualifier() {
		return measurableQualifier;
	}
	public void setMeasurableQualifier(String measurableQualifier) {
		this.measurableQualifier = measurableQualifier;
	}
}
