/*
 * Describes a reporting entity by an identifier string, the scheme that identifier belongs to, and
 * an optional segment object.
 */
package com.valrotra.jCComponents.xbrldmImpl.globalledger;

import com.valrotra.jCComponents.xbrldm.globalledger.GLSummaryEntity;
import com.valrotra.jCComponents.xbrldm.globalledger.GLSummarySegment;

public class GLSummaryEntityImpl implements GLSummaryEntity{

	private String summaryIdentifier = null;
	/**
	 * Stored apart from the identifier; nothing checks that the two are set together.
	 */
	private String summaryScheme = null;
	/**
	 * Null means no segment has been attached.
	 */
	private GLSummarySegment glSummarySegment = null;
	
	public String getSummaryIdentifier() {
		return summaryIdentifier;
	}
	public void setSummaryIdentifier(String summaryIdentifier) {
		this.summaryIdentifier = summaryIdentifier;
	}
	public String getSummaryScheme() {
		return summaryScheme;
	}
	public void setSummaryScheme(String summaryScheme) {
		this.summaryScheme = summaryScheme;
	}
	public GLSummarySegment getGlSummarySegment() {
		return glSummarySegment;
	}
	public void setGlSummarySegment(GLSummarySegment glSummarySegment) {
		this.glSummarySegment = glSummarySegment;
	}
}
