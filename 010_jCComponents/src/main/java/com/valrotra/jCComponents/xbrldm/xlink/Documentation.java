/*
 * Holds a documentation element's text and the extended link role it belongs to.
 */
package com.valrotra.jCComponents.xbrldm.xlink;

public interface Documentation {

	String getTextContent();

	void setTextContent(String labelText);

	String getExtendedLinkRole();

	void setExtendedLinkRole(String role);

}
