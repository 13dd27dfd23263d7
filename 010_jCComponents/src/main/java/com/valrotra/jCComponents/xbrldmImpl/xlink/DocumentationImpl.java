/*
 * Holds a documentation element's text and the role of its enclosing extended link as entity store
 * entries, each getter reading back the key its setter wrote.
 */
package com.valrotra.jCComponents.xbrldmImpl.xlink;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xlink.Documentation;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

/**
 * DocumentationImpl keeps the text content of a documentation element
 */
public class DocumentationImpl extends XBRLEntityImpl implements Documentation {

	/**
	 * Constructor for DocumentationImpl backed by the given entity store
	 */
	public DocumentationImpl(EntityStore entityStore) {
		super(entityStore);
	}
	
	/**
	 * Constructor for DocumentationImpl using the given store type
	 */
	public DocumentationImpl(String unique) {
		super(unique);
	}
	
	@Override
	public String getTextContent() {
		return entityStore.get("textContent");
	}

	/**
	 * The text is written with set, whereas ResourcesImpl writes the same "textContent" key
	 * through setNotIndex; both read it back with get.
	 */
	@Override
	public void setTextContent(String textContent) {
		entityStore.set("textContent",textContent);
	}

	@Override
	public String getExtendedLinkRole() {
		return entityStore.get("extendedLinkRole");
	}

	@Override
	public void setExtendedLinkRole(String extendedLinkRole) {
		entityStore.set("extendedLinkRole",extendedLinkRole);
	}
}
