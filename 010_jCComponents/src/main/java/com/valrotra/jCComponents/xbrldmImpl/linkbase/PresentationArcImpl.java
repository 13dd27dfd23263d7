/*
 * Presentation arc that adds a preferred label to ArcsImpl.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.PresentationArc;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;

public class PresentationArcImpl extends ArcsImpl implements PresentationArc {
	/**
	 * Unlike the store-backed properties of the other arcs in this package, this is kept in a
	 * plain field, so it starts null and lives only on this object.
	 */
	private String preferredLabel;

	public PresentationArcImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public PresentationArcImpl(String storeType) {
		super(storeType);
	}

	public String getPreferredLabel() {
		return preferredLabel;
	}

	public void setPreferredLabel(String preferredLabel) {
		this.preferredLabel = preferredLabel;
	}

}
