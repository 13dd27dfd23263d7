/*
 * Abstract aspect that adds a dimension QName. The dimension is stored as plain text under
 * "dimension", rather than through the QName store calls used for "source".
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.formula.AbstractDimensionAspect;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.QNameImpl;

public abstract class AbstractDimensionAspectImpl extends AbstractAspectImpl implements AbstractDimensionAspect {

	/**
	 * This constructor accepts {@link EntityStore} and creates {@link AbstractDimensionAspectImpl}
	 * 
	 * @param entityStore
	 *            Store holding the entity data
	 */
	public AbstractDimensionAspectImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * This constructor accepts a store type and creates {@link AbstractDimensionAspectImpl}.
	 * 
	 * @param storeType
	 *            Type of the entity store
	 */
	public AbstractDimensionAspectImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setDimension(QName dimension) {
		// Stores dimension.toString(), so passing a null dimension throws NullPointerException
		// here.
		entityStore.set("dimension", dimension.toString());
	}

	@Override
	public QName getDimension() {
		// Builds a new QNameImpl from the stored text on every call, so the result depends on
		// QNameImpl reading back the form that toString wrote.
		return new QNameImpl(entityStore.get("dimension"));
	}

}
