/*
 * Mutable holder for three strings, a sub-account's type, ID and description, each stored and
 * returned exactly as given with no checks; all start null.
 */
package com.valrotra.jCComponents.xbrldmImpl.globalledger;

import com.valrotra.jCComponents.xbrldm.globalledger.GLAccountSub;

public class GLAccountSubImpl implements GLAccountSub{
	
	/**
	 * Nothing ties the type to the ID, so any string, empty or null, is kept as passed.
	 */
	private String accountSubType = null;
	private String accountSubID = null;
	private String accountSubDescription = null;
	
	public String getAccountSubType() {
		return accountSubType;
	}
	public void setAccountSubType(String accountSubType) {
		this.accountSubType = accountSubType;
	}
	public String getAccountSubID() {
		return accountSubID;
	}
	public void setAccountSubID(String accountSubID) {
		this.accountSubID = accountSubID;
	}
	public String getAccountSubDescription() {
		return accountSubDescription;
	}
	public void setAccountSubDescription(String accountSubDescription) {
		this.accountSubDescription = accountSubDescription;
	}
}
