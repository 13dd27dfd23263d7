/*
 * Simple-link element that carries an arcrole URI together with a parent line number, which is
 * held as a String rather than a number.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.xlink.Simple;

public interface ArcroleRef extends Simple {

	public String getArcroleURI();
	public void setArcroleURI(String arcroleURI);

	public String getParentLineNumber();
	public void setParentLineNumber(String parentLineNumber);
}
