/*
 * One line of a GLEntryHeader: amount with its decimal, sign and debit/credit code, the GLAccount
 * it posts to, a line number, a comment, an account purpose code and a list of GLXbrlInfo
 * mappings.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

import java.util.List;

public interface GLEntryDetail {

	public abstract String getAccountPurposeCode();

	public abstract String getDecimal();

	public abstract String getDetailComment();

	public abstract String getSignOfAmount();

	/**
	 * Line number is the only int here; amount and decimal stay strings, so any arithmetic needs
	 * parsing first.
	 */
	public abstract int getLineNumber();

	public abstract List<GLXbrlInfo> getXbrlinfo();

	public abstract String getAmount();

	public abstract GLAccount getGlaccount();

	public abstract String getDebitCreditCode();

	public abstract void setAccountPurposeCode(String accountPurposeCode);

	public abstract void setDecimal(String decimal);

	public abstract void setDetailComment(String detailComment);

	public abstract void setSignOfAmount(String signOfAmount);

	public abstract void setLineNumber(int lineNumber);

	public abstract void setXbrlinfo(List<GLXbrlInfo> xbrlinfo);

	public abstract void setAmount(String amount);

	public abstract void setGlaccount(GLAccount glaccount);

	public abstract void setDebitCreditCode(String debitCreditCode);

}
