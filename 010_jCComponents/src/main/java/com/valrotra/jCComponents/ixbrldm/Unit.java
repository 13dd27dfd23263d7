/*
 * A Unit entity that adds only an id attribute to the shared IXBRLEntity members.
 */
package com.valrotra.jCComponents.ixbrldm;

public interface Unit extends IXBRLEntity {
	public String getIdAttrbute();
	public void setIdAttrbute(String idAttrbute);
}
