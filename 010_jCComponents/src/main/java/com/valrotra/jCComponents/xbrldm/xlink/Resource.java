/*
 * Declares get/set pairs for an XLink resource's type, title, role, id, text content and extended
 * id, and re-declares the id accessors inherited from Vertice.
 */
package com.valrotra.jCComponents.xbrldm.xlink;

public interface Resource extends Vertice {
	String getType();

	void setType(String type);
	
	String getTitle();
	
	void setTitle(String title);
	
	String getRole();
	
	void setRole(String role);
	
	@Override
	String getId();
	
	@Override
	void setId(String id);

	String getTextContent();
	
	void setTextContent(String textContent);
	
	String getExtendedId();
	
	void setExtendedId(String extendedId);
}
