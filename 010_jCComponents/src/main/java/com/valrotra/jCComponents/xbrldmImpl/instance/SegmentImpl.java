/*
 * Holds a segment's explicit and typed dimension members as list fields, and other segment content
 * as a string under segmentOtherMember. EntityImpl builds one of these over its own entityStore,
 * so that key sits beside the entity's scheme and schemeValue keys. The member lists stay only on
 * this object.
 */
package com.valrotra.jCComponents.xbrldmImpl.instance;

import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;
import com.valrotra.jCComponents.xbrldm.instance.Segment;
import com.valrotra.jCComponents.xbrldm.instance.TypedMember;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.store.AbstractEntityStore;

import java.util.Collections;
import java.util.List;

/**
 * This class is having the implementation of all the methods defined in Segment
 * 
 */

public class SegmentImpl extends AbstractEntityStore implements Segment {

	/**
	 * Immutable empty defaults keep the getters from returning null before the setters run.
	 * Mutating them throws UnsupportedOperationException, so a new list must be set instead.
	 */
	private List<ExplicitMember> explicitMemberList = Collections.emptyList();
	private List<TypedMember> typedMemberList = Collections.emptyList();

	public SegmentImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public SegmentImpl(String storeType) {
		super(storeType);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Segment#getExplicitMembers()
	 */
	@Override
	public List<ExplicitMember> getExplicitMembers() {
		return this.explicitMemberList;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Segment#getTypedMembers()
	 */
	@Override
	public List<TypedMember> getTypedMembers() {
		return this.typedMemberList;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Segment#setExplicitMembers(java.util.List)
	 */
	@Override
	public void setExplicitMembers(List<ExplicitMember> explicitMembers) {
		// Stores the caller's list reference as given; passing null makes getExplicitMembers
		// return null.
		this.explicitMemberList = explicitMembers;

	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Segment#setTypedMembers(java.util.List)
	 */
	@Override
	public void setTypedMembers(List<TypedMember> typedMembers) {
		this.typedMemberList = typedMembers;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Segment#setOtherMembers(java.lang.String)
	 */
	@Override
	public void setOtherMembers(String memberName) {
		// A later call replaces the earlier string; values are not accumulated.
		entityStore.set("segmentOtherMember", memberName);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Segment#getOtherMembers()
	 */
	@Override
	public String getOtherMembers() {
		return entityStore.get("segmentOtherMember");
	}

}
