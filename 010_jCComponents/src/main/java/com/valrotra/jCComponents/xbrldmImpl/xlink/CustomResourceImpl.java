/*
 * Concrete subclass of the abstract ResourcesImpl that adds nothing, so a resource can be
 * instantiated with all the inherited accessors, equality and hashing.
 */
package com.valrotra.jCComponents.xbrldmImpl.xlink;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;

public class CustomResourceImpl extends ResourcesImpl {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor for CustomResourceImpl backed by the given entity store
	 */
	public CustomResourceImpl(EntityStore entityStore) {
		super(entityStore);
	}
	
	/**
	 * Constructor for CustomResourceImpl using the given store type
	 */
	public CustomResourceImpl(String unique) {
		super(unique);
	}
}
