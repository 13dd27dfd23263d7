/*
 * A title is a vertex holding text content, and it redeclares the extended link role accessors
 * that Vertice already defines.
 */
package com.valrotra.jCComponents.xbrldm.xlink;

public interface Title extends Vertice {

	String getType();

	void setType(String type);

	String getTextContent();

	void setTextContent(String textContent);

	@Override
	String getExtendedLinkRole();

	@Override
	void setExtendedLinkRole(String extendedLinkRole);

}
