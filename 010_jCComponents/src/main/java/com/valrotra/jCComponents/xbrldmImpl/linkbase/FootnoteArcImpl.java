/*
 * Footnote arc type with no members of its own; both constructors only forward to ArcsImpl, which
 * provides all of its behaviour.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteArc;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;

public class FootnoteArcImpl extends ArcsImpl implements FootnoteArc {

	public FootnoteArcImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public FootnoteArcImpl(String storeType) {
		super(storeType);
	}

}
