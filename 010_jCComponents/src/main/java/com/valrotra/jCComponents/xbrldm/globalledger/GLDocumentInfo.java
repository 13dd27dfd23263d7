/*
 * Document-level metadata for a GLAccountingEntries: creator, covered period, source and target
 * applications, default currency, unique ID, language, creation date, entry type and comment, all
 * as strings, plus a list of GLSummaryReportingTaxonomies.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

import java.util.List;

public interface GLDocumentInfo {

	public abstract String getCreator();

	/**
	 * Start and end of the covered period are separate unparsed strings, and no ordering between
	 * them is enforced through this interface.
	 */
	public abstract String getPeriodCoveredStart();

	public abstract String getPeriodCoveredEnd();

	public abstract String getSourceApplication();

	public abstract String getTargetApplication();

	public abstract String getDefaultCurrency();

	public abstract String getUniqueID();

	public abstract List<GLSummaryReportingTaxonomies> getSummaryTaxonomies();

	public abstract String getEntriesType();

	public abstract String getLanguage();

	/**
	 * Creation date is kept as a string, so callers format and parse it themselves.
	 */
	public abstract String getCreationDate();

	public abstract String getEntriesComment();

	public abstract void setCreator(String creator);

	public abstract void setPeriodCoveredStart(String periodCoveredStart);

	public abstract void setPeriodCoveredEnd(String periodCoveredEnd);

	public abstract void setSourceApplication(String sourceApplication);

	public abstract void setTargetApplication(String targetApplication);

	public abstract void setDefaultCurrency(String defaultCurrency);

	public abstract void setUniqueID(String uniqueID);

	public abstract void setSummaryTaxonomies(List<GLSummaryReportingTaxonomies> summaryTaxonomies);

	public abstract void setEntriesType(String entriesType);

	public abstract void setLanguage(String language);

	public abstract void setCreationDate(String creationDate);

	public abstract void setEntriesComment(String entriesComment);

}
