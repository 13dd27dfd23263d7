/*
 * Holds one entry header: who entered it, the entry date, a source journal ID and an entry number,
 * all as strings, plus the list of detail lines that belong to it.
 */
package com.valrotra.jCComponents.xbrldmImpl.globalledger;

import com.valrotra.jCComponents.xbrldm.globalledger.GLEntryDetail;
import com.valrotra.jCComponents.xbrldm.globalledger.GLEntryHeader;

import java.util.List;

public class GLEntryHeaderImpl implements GLEntryHeader{
	private String enteredBy = null;
	/**
	 * Kept as a raw string; no date parsing or format check happens here, so any text is accepted.
	 */
	private String enteredDate = null;
	private String sourceJournalID = null;
	private String entryNumber = null;
	/**
	 * Null until set; the setter keeps the caller's list reference rather than a copy.
	 */
	private List<GLEntryDetail> entryDetails = null;
	public String getEnteredBy() {
		return enteredBy;
	}
	public void setEnteredBy(String enteredBy) {
		this.enteredBy = enteredBy;
	}
	public String getEnteredDate() {
		return enteredDate;
	}
	public void setEnteredDate(String enteredDate) {
		this.enteredDate = enteredDate;
	}
	public String getSourceJournalID() {
		return sourceJournalID;
	}
	public void setSourceJournalID(String sourceJournalID) {
		this.sourceJournalID = sourceJournalID;
	}
	public String getEntryNumber() {
		return entryNumber;
	}
	public void setEntryNumber(String entryNumber) {
		this.entryNumber = entryNumber;
	}
	public List<GLEntryDetail> getEntryDetails() {
		return entryDetails;
	}
	public void setEntryDetails(List<GLEntryDetail> entryDetails) {
		this.entryDetails = entryDetails;
	}
}
