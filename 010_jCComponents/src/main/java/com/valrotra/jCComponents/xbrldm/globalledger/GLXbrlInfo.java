/*
 * Links a GLEntryDetail line to summary reporting: names the summary reporting and detail matching
 * elements, a tuple path, a date selector, an include value and a taxonomy ref as strings, and
 * groups a context, unit, precision and measurable object.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

public interface GLXbrlInfo {

	public abstract String getSummaryTuplePath();

	public abstract String getReportingDateSelector();

	/**
	 * xbrlInclude is a String, not a boolean, so the values it may take are decided by the code
	 * that reads it.
	 */
	public abstract String getXbrlInclude();

	public abstract String getTaxonomyRef();

	public abstract GLSummaryPrecisionDecimal getGlsummaryPrecisionDecimal();

	public abstract GLSummaryUnit getGlsummaryunit();

	public abstract String getSummaryReportingElement();

	public abstract String getDetailMatchingElement();

	public abstract GLSummaryContext getGlsummaryContext();

	public abstract GLMeasurable getGlmeasurable();

	public abstract void setSummaryTuplePath(String summaryTuplePath);

	public abstract void setReportingDateSelector(String reportingDateSelector);

	public abstract void setXbrlInclude(String xbrlInclude);

	public abstract void setTaxonomyRef(String taxonomyRef);

	public abstract void setGlsummaryPrecisionDecimal(GLSummaryPrecisionDecimal glsummaryPrecisionDecimal);

	public abstract void setGlsummaryunit(GLSummaryUnit glsummaryunit);

	public abstract void setSummaryReportingElement(String summaryReportingElement);

	public abstract void setDetailMatchingElement(String detailMatchingElement);

	public abstract void setGlsummaryContext(GLSummaryContext glsummaryContext);

	public abstract void setGlmeasurable(GLMeasurable glmeasurable);

}
