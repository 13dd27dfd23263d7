/*
 * Entity part of a GLSummaryContext: identifier and scheme strings plus a GLSummarySegment held as
 * a separate object.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

public interface GLSummaryEntity {

	public abstract String getSummaryIdentifier();

	public abstract String getSummaryScheme();

	public abstract GLSummarySegment getGlSummarySegment();

	public abstract void setSummaryScheme(String summaryScheme);

	public abstract void setSummaryIdentifier(String summaryIdentifier);

	public abstract void setGlSummarySegment(GLSummarySegment summarySegment);

}
