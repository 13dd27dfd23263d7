/*
 * Definition arc whose closed, usable, target role and context element values are all kept in the
 * entity store under string keys.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.DefinitionArc;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;

import java.net.URI;

public class DefinitionArcImpl extends ArcsImpl implements DefinitionArc{
	
	public DefinitionArcImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public DefinitionArcImpl(String storeType) {
		super(storeType);
	}

	/**
	 * Reads the stored value as a String and is true only for exactly "true", so any other text,
	 * including "TRUE", gives false.
	 */
	public boolean isClosed() {
		return entityStore.get("closed").equals("true");
	}

	public void setClosed(boolean closed) {
		entityStore.set("closed", closed);
	}

	public boolean isUsable() {
		return entityStore.get("usable").equals("true");
	}

	public void setUsable(boolean usable) {
		entityStore.set("usable", usable);
	}

	/**
	 * Uses the key "targetNamespace", the same key setTargetRole writes, taking a URI in and
	 * giving a String back.
	 */
	public String getTargetRole() {
		return entityStore.get("targetNamespace");
	}

	public void setTargetRole(URI targetRole) {
		entityStore.set("targetNamespace", targetRole);
	}

	public String getContextElement() {
		return entityStore.get("contextElement");
	}

	public void setContextElement(String contextElement) {
		entityStore.set("contextElement", contextElement);
	}
}
