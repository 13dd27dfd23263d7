/*
 * Footnote extended link that adds one string property, other elements, to what ExtendedLinkImpl
 * provides.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteLink;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ExtendedLinkImpl;

public class FootnoteLinkImpl extends ExtendedLinkImpl implements FootnoteLink {

	public FootnoteLinkImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public FootnoteLinkImpl(String storeType) {
		super(storeType);
	}

	/**
	 * Reads the "footnoteOthers" key, which the setter below writes, so the property name differs
	 * from the stored key.
	 */
	public String getOtherElements() {
		return entityStore.get("footnoteOthers");
	}

	public void setOtherElements(String otherelements) {
		entityStore.set("footnoteOthers", otherelements);

	}

}
