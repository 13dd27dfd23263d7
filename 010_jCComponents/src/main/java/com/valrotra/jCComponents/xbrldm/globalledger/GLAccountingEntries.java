/*
 * Root of the ledger model: one entity section, one document info block and a list of
 * GLEntryHeader entries that each hold their own detail lines.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

import java.util.List;

public interface GLAccountingEntries {

	public abstract GLEntityInformationSection getGlentityInfo();

	public abstract GLDocumentInfo getGldocInfo();

	public abstract List<GLEntryHeader> getEntryHeaders();

	public abstract void setGlentityInfo(GLEntityInformationSection glentityInfo);

	public abstract void setGldocInfo(GLDocumentInfo gldocInfo);

	public abstract void setEntryHeaders(List<GLEntryHeader> headers);

}
