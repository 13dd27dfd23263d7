/*
 * A unit holding a measure list and a Divide, plus its limited pkey.
 */
package com.valrotra.jCComponents.xbrldm.instance;

public interface Unit extends HasMeasure {

    public Divide getDivide();

    public void setDivide(Divide divide);

	// pkey for limitation
	public long getLimitedPkey();

	public void setLimitedPKey(long limitedPKey);

}
