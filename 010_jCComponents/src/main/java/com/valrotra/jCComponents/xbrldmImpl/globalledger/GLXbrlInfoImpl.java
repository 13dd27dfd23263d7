/*
 * Collects the settings for one item's reporting: a taxonomy reference, a summary reporting
 * element and a detail matching element, plus objects for context, precision, unit and measurable.
 * Three further strings hold an include value, a reporting-date selector and a summary tuple path.
 * Every field is set on its own and read back unchanged. Nothing links the strings to the objects,
 * so a caller may fill any subset and leave the rest null.
 */
package com.valrotra.jCComponents.xbrldmImpl.globalledger;

import com.valrotra.jCComponents.xbrldm.globalledger.GLMeasurable;
import com.valrotra.jCComponents.xbrldm.globalledger.GLSummaryContext;
import com.valrotra.jCComponents.xbrldm.globalledger.GLSummaryPrecisionDecimal;
import com.valrotra.jCComponents.xbrldm.globalledger.GLSummaryUnit;
import com.valrotra.jCComponents.xbrldm.globalledger.GLXbrlInfo;

public class GLXbrlInfoImpl implements GLXbrlInfo{

	/**
	 * Kept as a plain string reference, not a resolved taxonomy object.
	 */
	private String taxonomyRef = null;
	private String summaryReportingElement = null;
	private String detailMatchingElement = null;
	
	/**
	 * Context, precision, unit and measurable are held by interface type, so any implementation
	 * can be supplied. Their defaults are null, not empty objects, so readers must allow for a
	 * missing part.
	 */
	private GLSummaryContext glsummaryContext = null;
	
	private GLSummaryPrecisionDecimal glsummaryPrecisionDecimal = null;
	
	private GLSummaryUnit glsummaryunit = null;
	
	private GLMeasurable glmeasurable = null;
	
	private String xbrlInclude = null;
	private String reportingDateSelector = null;
	/**
	 * Stored as text; this class does not parse or evaluate the path.
	 */
	private String summaryTuplePath = null;
	
	public String getSummaryTuplePath() {
		return summaryTuplePath;
	}

	public void setSummaryTuplePath(String summaryTuplePath) {
		this.summaryTuplePath = summaryTuplePath;
	}

	public String getReportingDateSelector() {
		return reportingDateSelector;
	}

	public void setReportingDateSelector(String reportingDateSelector) {
		this.reportingDateSelector = reportingDateSelector;
	}

	public String getXbrlInclude() {
		return xbrlInclude;
	}

	public void setXbrlInclude(String xbrlInclude) {
		this.xbrlInclude = xbrlInclude;
	}

	public String getTaxonomyRef() {
		return taxonomyRef;
	}

	public void setTaxonomyRef(String taxonomyRef) {
		this.taxonomyRef = taxonomyRef;
	}

	public GLSummaryPrecisionDecimal getGlsummaryPrecisionDecimal() {
		return glsummaryPrecisionDecimal;
	}

	public void setGlsummaryPrecisionDecimal(
			GLSummaryPrecisionDecimal glsummaryPrecisionDecimal) {
		this.glsummaryPrecisionDecimal = glsummaryPrecisionDecimal;
	}

	public GLSummaryUnit getGlsummaryunit() {
		return glsummaryunit;
	}

	public void setGlsummaryunit(GLSummaryUnit glsummaryunit) {
		this.glsummaryunit = glsummaryunit;
	}

	public String getSummaryReportingElement() {
		return summaryReportingElement;
	}

	public void setSummaryReportingElement(String summaryReportingElement) {
		this.summaryReportingElement = summaryReportingElement;
	}

	public String getDetailMatchingElement() {
		return detailMatchingElement;
	}

	public void setDetailMatchingElement(String detailMatchingElement) {
		this.detailMatchingElement = detailMatchingElement;
	}

	public GLSummaryContext getGlsummaryContext() {
		return glsummaryContext;
	}

	public void setGlsummaryContext(GLSummaryContext glsummaryContext) {
		this.glsummaryContext = glsummaryContext;
	}

	public GLMeasurable getGlmeasurable() {
		return glmeasurable;
	}

	public void setGlmeasurable(GLMeasurable glmeasurable) {
		this.glmeasurable = glmeasurable;
	}

}
