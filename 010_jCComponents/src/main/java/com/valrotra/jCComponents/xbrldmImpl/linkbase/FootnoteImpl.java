/*
 * Footnote resource that only forwards its entity store or store type to ResourcesImpl and adds no
 * state or methods.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.Footnote;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ResourcesImpl;

public class FootnoteImpl extends ResourcesImpl implements Footnote {

	public FootnoteImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public FootnoteImpl(String storeType) {
		super(storeType);
	}

}
