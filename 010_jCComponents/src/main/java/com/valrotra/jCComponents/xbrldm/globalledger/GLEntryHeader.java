/*
 * One journal entry: its number, source journal ID, who entered it and when, and the list of
 * GLEntryDetail lines it groups.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

import java.util.List;

public interface GLEntryHeader {

	public abstract List<GLEntryDetail> getEntryDetails();

	public abstract String getEnteredBy();

	/**
	 * Entered date is an unparsed string.
	 */
	public abstract String getEnteredDate();

	public abstract String getSourceJournalID();

	public abstract String getEntryNumber();

	public abstract void setEntryDetails(List<GLEntryDetail> entryDetails);

	public abstract void setEnteredBy(String enteredBy);

	public abstract void setEnteredDate(String enteredDate);

	public abstract void setSourceJournalID(String sourceJournalID);

	public abstract void setEntryNumber(String entryNumber);

}
