/*
 * Describes one summary reporting taxonomy listed in GLDocumentInfo: header, namespace, ID
 * reference, schema reference href and description, all as plain strings.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

public interface GLSummaryReportingTaxonomies {

	public abstract String getSummaryReportingTaxonomyHeader();

	public abstract String getSummaryReportingTaxonomyNamespace();

	public abstract String getSummaryReportingTaxonomyIDRef();

	/**
	 * The schema reference href is stored as given; no URI resolution or checking happens through
	 * this interface.
	 */
	public abstract String getSummaryReportingTaxonomySchemaRefHref();

	public abstract String getSummaryReportingTaxonomyDescription();

	public abstract void setSummaryReportingTaxonomyHeader(String summaryReportingTaxonomyHeader);

	public abstract void setSummaryReportingTaxonomyNamespace(String summaryReportingTaxonomyNamespace);

	public abstract void setSummaryReportingTaxonomyIDRef(String summaryReportingTaxonomyIDRef);

	public abstract void setSummaryReportingTaxonomySchemaRefHref(String summaryReportingTaxonomySchemaRefHref);

	public abstract void setSummaryReportingTaxonomyDescription(String summaryReportingTaxonomyDescription);
}
