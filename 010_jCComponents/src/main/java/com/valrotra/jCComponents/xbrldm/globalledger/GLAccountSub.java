/*
 * Sub-account entry of a GLAccount, holding type, ID and description as plain strings, with no
 * link back to its parent account.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

public interface GLAccountSub {

	public abstract String getAccountSubType();

	public abstract String getAccountSubID();

	public abstract String getAccountSubDescription();

	public abstract void setAccountSubType(String accountSubType);

	public abstract void setAccountSubID(String accountSubID);

	public abstract void setAccountSubDescription(String accountSubDescription);

}
