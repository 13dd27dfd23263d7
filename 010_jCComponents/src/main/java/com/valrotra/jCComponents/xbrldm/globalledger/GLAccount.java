/*
 * Main ledger account with an ID, a description, a parent account ID held as a string rather than
 * an object reference, and a list of GLAccountSub entries.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

import java.util.List;

public interface GLAccount {

	public abstract String getParentAccountMainID();

	public abstract String getAccountMainID();

	public abstract String getAccountMainDescription();

	public abstract List<GLAccountSub> getGlaccountsub();

	public abstract void setAccountMainID(String accountMainID);

	public abstract void setAccountMainDescription(String accountMainDescription);

	public abstract void setGlaccountsub(List<GLAccountSub> glaccountsub);

	public abstract void setParentAccountMainID(String parentAccountMainID);

}
