/*
 * Holds one account as a mutable bean: an ID, a description, the ID of a parent account and a list
 * of sub-account objects. Each value is read and written through a plain getter and setter with no
 * checks.
 */
package com.valrotra.jCComponents.xbrldmImpl.globalledger;

import com.valrotra.jCComponents.xbrldm.globalledger.GLAccount;
import com.valrotra.jCComponents.xbrldm.globalledger.GLAccountSub;

import java.util.List;

public class GLAccountImpl implements GLAccount{

	private String accountMainID = null;
	private String accountMainDescription = null;
	/**
	 * Links to the parent only by its ID string; nothing here resolves that ID to another account
	 * object.
	 */
	private String parentAccountMainID = null;
	
	/**
	 * Null until set; the setter keeps the caller's list itself rather than a copy, so later edits
	 * to that list show here.
	 */
	private List<GLAccountSub> glaccountsub = null;

	public String getParentAccountMainID() {
		return parentAccountMainID;
	}

	public void setParentAccountMainID(String parentAccountMainID) {
		this.parentAccountMainID = parentAccountMainID;
	}

	public String getAccountMainID() {
		return accountMainID;
	}

	public void setAccountMainID(String accountMainID) {
		this.accountMainID = accountMainID;
	}

	public String getAccountMainDescription() {
		return accountMainDescription;
	}

	public void setAccountMainDescription(String accountMainDescription) {
		this.accountMainDescription = accountMainDescription;
	}

	public List<GLAccountSub> getGlaccountsub() {
		return glaccountsub;
	}

	public void setGlaccountsub(List<GLAccountSub> glaccountsub) {
		this.glaccountsub = glaccountsub;
	}
}
