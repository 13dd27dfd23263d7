/*
 * Holds the EntityStore that subclasses read and write. The store is either supplied by the caller
 * or obtained from EntityStoreFactory for a named store type.
 */
package com.valrotra.jCComponents.xbrldmImpl.store;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.store.XBRLEntityStore;

/**
 * <p>
 * Title: AbstractEntityStore
 * </p>
 * <p>
 * Description:
 * 
 *         Base class in the implementation package.
 * 
 *         Implements the base for storage of the every entity.
 * </p>
 * 
 */
public class AbstractEntityStore implements XBRLEntityStore {

	/**
	 * Shared with subclasses. Replacing it through setEntityStore redirects every later read and
	 * write, and nothing already stored in the old store is carried over.
	 */
	protected EntityStore entityStore = null;

	/**
	 * Instantiates a new abstract entity store.
	 * 
	 * @param entityStore
	 *            the entity store
	 */
	public AbstractEntityStore(final EntityStore entityStore) {

		this.entityStore = entityStore;
	}

	/**
	 * Instantiates a new abstract entity store.
	 * 
	 * @param storeType
	 *            the store type
	 */
	public AbstractEntityStore(final String storeType) {

		// The type string is handed to EntityStoreFactory as is.
		entityStore = EntityStoreFactory.getEntityStore(storeType);
	}

	/* (non-Javadoc)
	 * @see com.valrotra.jCComponents.xbrldm.store.XBRLEntityStore#getEntityStore()
	 */
	public EntityStore getEntityStore() {
		return entityStore;
	}

	/* (non-Javadoc)
	 * @see com.valrotra.jCComponents.xbrldm.store.XBRLEntityStore#setEntityStore(com.valrotra.jCComponents.xbrldm.store.EntityStore)
	 */
	public void setEntityStore(final EntityStore entityStore) {
		this.entityStore = entityStore;
	}
}
