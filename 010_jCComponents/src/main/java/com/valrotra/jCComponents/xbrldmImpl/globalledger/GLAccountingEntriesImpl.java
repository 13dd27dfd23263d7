/*
 * Groups the parts of one set of entries: a document-info object, an entity-information object and
 * a list of entry headers, which in turn hold their detail lines. Getters return exactly what the
 * setters were last given, or null if never set.
 */
package com.valrotra.jCComponents.xbrldmImpl.globalledger;

import com.valrotra.jCComponents.xbrldm.globalledger.GLAccountingEntries;
import com.valrotra.jCComponents.xbrldm.globalledger.GLDocumentInfo;
import com.valrotra.jCComponents.xbrldm.globalledger.GLEntityInformationSection;
import com.valrotra.jCComponents.xbrldm.globalledger.GLEntryHeader;

import java.util.List;

public class GLAccountingEntriesImpl implements GLAccountingEntries{
	private GLDocumentInfo gldocInfo = null;
	private GLEntityInformationSection glentityInfo = null;
	/**
	 * The list reference is kept, not copied, so headers a caller adds after setting the list also
	 * appear here.
	 */
	private List<GLEntryHeader> entryHeaders = null;
	public GLEntityInformationSection getGlentityInfo() {
		return glentityInfo;
	}
	public void setGlentityInfo(GLEntityInformationSection glentityInfo) {
		this.glentityInfo = glentityInfo;
	}
	public GLDocumentInfo getGldocInfo() {
		return gldocInfo;
	}
	public void setGldocInfo(GLDocumentInfo gldocInfo) {
		this.gldocInfo = gldocInfo;
	}
	public List<GLEntryHeader> getEntryHeaders() {
		return entryHeaders;
	}
	public void setEntryHeaders(List<GLEntryHeader> entryHeaders) {
		this.entryHeaders = entryHeaders;
	}
}
