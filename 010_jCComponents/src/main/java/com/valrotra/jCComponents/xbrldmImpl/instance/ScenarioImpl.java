/*
 * Holds a scenario's explicit and typed dimension members as two list fields. Any other scenario
 * content is a single string in the store under scenarioOtherMember. The member lists are never
 * written to the store. SegmentImpl has the same shape but uses segmentOtherMember, so a segment
 * and a scenario over one store keep separate other-member strings.
 */
package com.valrotra.jCComponents.xbrldmImpl.instance;

import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;
import com.valrotra.jCComponents.xbrldm.instance.Scenario;
import com.valrotra.jCComponents.xbrldm.instance.TypedMember;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.store.AbstractEntityStore;

import java.util.Collections;
import java.util.List;

/**
 * This class is having the implementations of all the methods of Scenario
 * 
 */
public class ScenarioImpl extends AbstractEntityStore implements Scenario {

	/**
	 * Both lists start as the shared immutable empty list, so the getters never return null before
	 * a setter runs. Adding to that default throws UnsupportedOperationException, so callers
	 * supply a new list through the setters instead.
	 */
	private List<ExplicitMember> explicitMemberList = Collections.emptyList();
	private List<TypedMember> typedMemberList = Collections.emptyList();

	public ScenarioImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ScenarioImpl(String storeType) {
		super(storeType);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Scenario#getExplicitMembers()
	 */
	@Override
	public List<ExplicitMember> getExplicitMembers() {

		return this.explicitMemberList;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Scenario#getTypedMembers()
	 */
	@Override
	public List<TypedMember> getTypedMembers() {
		return this.typedMemberList;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Scenario#setExplicitMembers(java.util.List)
	 */
	@Override
	public void setExplicitMembers(List<ExplicitMember> explicitMembers) {
		// Replaces the list reference without copying; passing null makes getExplicitMembers
		// return null.
		this.explicitMemberList = explicitMembers;

	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Scenario#setTypedMembers(java.util.List)
	 */
	@Override
	public void setTypedMembers(List<TypedMember> typedMembers) {
		this.typedMemberList = typedMembers;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Scenario#setOtherMembers(java.lang.String)
	 */
	@Override
	public void setOtherMembers(String memberName) {
		// Only one string is kept; a second call overwrites the first value rather than appending
		// to it.
		entityStore.set("scenarioOtherMember", memberName);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Scenario#getOtherMembers()
	 */
	@Override
	public String getOtherMembers() {
		return entityStore.get("scenarioOtherMember");
	}
}
