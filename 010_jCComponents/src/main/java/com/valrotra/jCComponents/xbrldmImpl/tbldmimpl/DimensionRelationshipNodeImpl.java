/*
 * Adds a dimension QName to the relationship node, stored in the entity store under "dimension".
 */
package com.valrotra.jCComponents.xbrldmImpl.tbldmimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.DimensionRelationshipNode;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.QNameImpl;

public class DimensionRelationshipNodeImpl extends RelationshipNodeImpl
		implements DimensionRelationshipNode {

	public DimensionRelationshipNodeImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public DimensionRelationshipNodeImpl(String storeType) {
		super(storeType);
	}

	public void setDimension(QName dimension) {
		entityStore.set("dimension", dimension);

	}

	public QName getDimension() {
		// Builds a fresh QNameImpl from the stored text on each call, so two calls return distinct
		// objects.
		return new QNameImpl(entityStore.get("dimension"));
	}

}
