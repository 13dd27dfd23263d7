/*
 * Wraps an entity store and exposes the arcrole URI and a parent line number as string properties,
 * on top of the simple-link behaviour inherited from SimpleImpl.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleRef;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.SimpleImpl;

public class ArcroleRefImpl extends SimpleImpl implements ArcroleRef {

	public ArcroleRefImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ArcroleRefImpl(String storeType) {
		super(storeType);
	}

	public String getArcroleURI() {
		return entityStore.get("arcroleURI");
	}

	public void setArcroleURI(String arcroleURI) {
		entityStore.set("arcroleURI", arcroleURI);
	}

	/**
	 * Saved under its own key; like the URI, it is read back as a String through
	 * getParentLineNumber.
	 */
	public void setParentLineNumber(String parentLineNumber) {
		entityStore.set("parentLineNumber", parentLineNumber);
		
	}

	public String getParentLineNumber() {
		return entityStore.get("parentLineNumber");
	}

}
