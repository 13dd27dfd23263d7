/*
 * Keeps an entity's identifier scheme and value in the store under scheme and schemeValue, while
 * the segment is an object field. Both constructors create a SegmentImpl over the same
 * entityStore. The segment's own key, segmentOtherMember, therefore shares one store with this
 * entity's keys. getSegment returns null only after setSegment(null).
 */
package com.valrotra.jCComponents.xbrldmImpl.instance;

import com.valrotra.jCComponents.xbrldm.instance.Entity;
import com.valrotra.jCComponents.xbrldm.instance.Segment;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.store.AbstractEntityStore;

/**
 * This class is having the implementation of all the methods of Entity.
 * 
 */

public class EntityImpl extends AbstractEntityStore implements Entity {
	/**
	 * Represents instance of Segment
	 */
	private Segment segment;

	/**
	 * Constructor
	 * 
	 * @param store
	 */
	public EntityImpl(String store) {
		super(store);
		// Runs after super(store), so it hands the segment the store the superclass built from the
		// type string rather than creating another one.
		segment = new SegmentImpl(entityStore);
	}

	/**
	 * Constructor
	 * 
	 * @param entityStore
	 */
	public EntityImpl(EntityStore entityStore) {
		super(entityStore);
		segment = new SegmentImpl(entityStore);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Entity#getIdentifierScheme()
	 */
	@Override
	public String getIdentifierScheme() {
		return entityStore.get("scheme");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Entity#getIdentifierValue()
	 */
	@Override
	public String getIdentifierValue() {
		return entityStore.get("schemeValue");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Entity#setIdentifierScheme(java.lang.String)
	 */
	@Override
	public void setIdentifierScheme(String scheme) {
		entityStore.set("scheme", scheme);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Entity#setIdentifierValue(java.lang.String)
	 */
	@Override
	public void setIdentifierValue(String value) {
		entityStore.set("schemeValue", value);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Entity#getSegment()
	 */
	@Override
	public Segment getSegment() {
		return this.segment;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Entity#setSegment(com.valrotra.jCComponents.xbrldm.instance.Segment)
	 */
	@Override
	public void setSegment(Segment segment) {
		// Swaps only the object reference; anything the old segment wrote into the shared store
		// stays there.
		this.segment = segment;

	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Entity#hasSegment()
	 */
	@Override
	public boolean hasSegment() {
		// False for a missing key or any string other than "true"; setHasSegment writes "true" or
		// "false".
		return "true".equals(entityStore.get("isSegment"));
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Entity#setHasSegment(boolean)
	 */
	@Override
	public void setHasSegment(boolean hasSegment) {
		entityStore.set("isSegment", "" + hasSegment);
	}

}
