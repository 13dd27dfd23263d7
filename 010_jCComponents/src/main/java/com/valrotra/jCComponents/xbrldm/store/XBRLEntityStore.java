package com.valrotra.jCComponents.xbrldm.store;

/**
 * Holder exposing a raw, unparameterized EntityStore through a getter and a setter.
 */
public interface XBRLEntityStore {

	public EntityStore getEntityStore();
	public void setEntityStore(EntityStore entityStore);
}
