/*
 * Arc type for definition node subtrees with no behaviour of its own. Each constructor forwards to
 * the arc base, passing either an existing entity store or a store type.
 */
package com.valrotra.jCComponents.xbrldmImpl.tbldmimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.DefinitionNodeSubtreeArc;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;

public class DefinitionNodeSubtreeArcImpl extends ArcsImpl implements
		DefinitionNodeSubtreeArc {

	public DefinitionNodeSubtreeArcImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public DefinitionNodeSubtreeArcImpl(String storeType) {
		super(storeType);
	}

}
