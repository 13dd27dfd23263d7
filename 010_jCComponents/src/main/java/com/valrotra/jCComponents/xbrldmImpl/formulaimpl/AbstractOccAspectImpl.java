/*
 * Abstract aspect for segment or scenario content. It stores which of the two is targeted under
 * "occ", and getAspect maps that choice to the matching Aspect constant.
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.formula.AbstractOccAspect;
import com.valrotra.jCComponents.xbrldm.formula.SegmentScenarioEnum;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;

public abstract class AbstractOccAspectImpl extends AbstractAspectImpl implements AbstractOccAspect {

	/**
	 * This constructor accepts {@link EntityStore} and creates {@link AbstractOccAspectImpl}
	 * 
	 * @param entityStore
	 *            Store holding the entity data
	 */
	public AbstractOccAspectImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * This constructor accepts a store type and creates {@link AbstractOccAspectImpl}.
	 * 
	 * @param storeType
	 *            Type of the entity store
	 */
	public AbstractOccAspectImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setOcc(SegmentScenarioEnum occ) {
		entityStore.set("occ", occ);
	}

	@Override
	public SegmentScenarioEnum getOcc() {
		// Enum valueOf needs the stored text to match a SegmentScenarioEnum constant name exactly;
		// otherwise it throws IllegalArgumentException, or NullPointerException when nothing is
		// stored.
		return SegmentScenarioEnum.valueOf(entityStore.get("occ"));
	}

	@Override
	public Aspect getAspect() {
		// Only scenario maps to Aspect.SCENARIO; every other occ value maps to Aspect.SEGMENT.
		return getOcc() == SegmentScenarioEnum.scenario ? Aspect.SCENARIO : Aspect.SEGMENT;
	}

}
