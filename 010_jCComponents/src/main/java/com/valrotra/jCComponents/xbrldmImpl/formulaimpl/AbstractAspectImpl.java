/*
 * Abstract base for formula aspect rules. It adds one property, the source QName, which is kept in
 * the entity store under "source" through the store's QName-specific set and get calls. The
 * subclasses shown here add getAspect and the dependency methods on top of it.
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.formula.AbstractAspect;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public abstract class AbstractAspectImpl extends XBRLEntityImpl implements AbstractAspect {

	/**
	 * This constructor accepts {@link EntityStore} and creates {@link AbstractAspectImpl}
	 * 
	 * @param entityStore
	 *            Store holding the entity data
	 */
	public AbstractAspectImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * This constructor accepts a store type and creates {@link AbstractAspectImpl}.
	 * 
	 * @param storeType
	 *            Type of the entity store
	 */
	public AbstractAspectImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setSource(QName source) {
		entityStore.setQName("source", source);
	}

	@Override
	public QName getSource() {
		return entityStore.getQName("source");
	}

}
