/*
 * Describes one reporting taxonomy by five strings: an ID reference, a schema reference href, a
 * description, a namespace and a header. Each string has its own getter and setter. The setters
 * store values unchanged, and no field depends on another.
 */
package com.valrotra.jCComponents.xbrldmImpl.globalledger;

import com.valrotra.jCComponents.xbrldm.globalledger.GLSummaryReportingTaxonomies;

public class GLSummaryReportingTaxonomiesImpl implements GLSummaryReportingTaxonomies{
	/**
	 * Starts null like the rest. No uniqueness is enforced, so two objects may carry the same ID
	 * reference.
	 */
	private String summaryReportingTaxonomyIDRef = null;
	/**
	 * Kept as text; this class does not parse the location as a URI or resolve it.
	 */
	private String  summaryReportingTaxonomySchemaRefHref = null;
	private String summaryReportingTaxonomyDescription = null;
	/**
	 * Not compared with the href, so a namespace and a schema location that disagree are both
	 * accepted.
	 */
	private String summaryReportingTaxonomyNamespace = null;
	private String summaryReportingTaxonomyHeader = null;
	
	public String getSummaryReportingTaxonomyHeader() {
		return summaryReportingTaxonomyHeader;
	}
	public void setSummaryReportingTaxonomyHeader(
			String summaryReportingTaxonomyHeader) {
		this.summaryReportingTaxonomyHeader = summaryReportingTaxonomyHeader;
	}
	public String getSummaryReportingTaxonomyNamespace() {
		return summaryReportingTaxonomyNamespace;
	}
	public void setSummaryReportingTaxonomyNamespace(
			String summaryReportingTaxonomyNamespace) {
		this.summaryReportingTaxonomyNamespace = summaryReportingTaxonomyNamespace;
	}
	public String getSummaryReportingTaxonomyIDRef() {
		return summaryReportingTaxonomyIDRef;
	}
	public void setSummaryReportingTaxonomyIDRef(String summaryReportingTaxonomyIDRef) {
		this.summaryReportingTaxonomyIDRef = summaryReportingTaxonomyIDRef;
	}
	public String getSummaryReportingTaxonomySchemaRefHref() {
		return summaryReportingTaxonomySchemaRefHref;
	}
	public void setSummaryReportingTaxonomySchemaRefHref(
			String summaryReportingTaxonomySchemaRefHref) {
		this.summaryReportingTaxonomySchemaRefHref = summaryReportingTaxonomySchemaRefHref;
	}
	public String getSummaryReportingTaxonomyDescription() {
		return summaryReportingTaxonomyDescription;
	}
	public void setSummaryReportingTaxonomyDescription(	String summaryReportingTaxonomyDescription) {
		this.summaryReportingTaxonomyDescription = summaryReportingTaxonomyDescription;
	}
}
