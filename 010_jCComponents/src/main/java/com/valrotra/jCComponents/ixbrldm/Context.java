/*
 * A Context entity that adds only an id attribute to the shared IXBRLEntity members.
 */
package com.valrotra.jCComponents.ixbrldm;

public interface Context extends IXBRLEntity {
	public String getIdAttrbute();
	public void setIdAttrbute(String idAttrbute);
}
