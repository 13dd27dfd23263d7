/*
 * Arc type that adds one qualified-name attribute to the shared arc behaviour. The attribute is
 * kept in the entity store under the key "name", using the store's QName accessors.
 */
package com.valrotra.jCComponents.xbrldmImpl.tbldmimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.TableParameterArc;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;

public class TableParameterArcImpl extends ArcsImpl implements TableParameterArc {

	public TableParameterArcImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public TableParameterArcImpl(String storeType) {
		super(storeType);
	}

	@Override
	public QName getNameAttribute() {
		// Reads back whatever setNameAttribute stored under the same key.
		return entityStore.getQName("name");
	}

	@Override
	public void setNameAttribute(QName nameAttribute) {
		entityStore.setQName("name", nameAttribute);
	}

}
