/*
 * Models a context in two layers. The entity, scenario and period objects are kept in plain fields
 * on this object. Flat values (the scenario flag, the key numbers, the structural sequence and the
 * dimensional flag) are written under string keys into the inherited entityStore. The linked
 * Entity, Scenario and Period therefore never pass through the store. Each getter reads exactly
 * the key name its setter writes, so both sides must keep the same spelling.
 */
package com.valrotra.jCComponents.xbrldmImpl.instance;

import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Entity;
import com.valrotra.jCComponents.xbrldm.instance.Period;
import com.valrotra.jCComponents.xbrldm.instance.Scenario;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

/**
 * This class is having the implementation of all the methods of Context.
 *
 */
public class ContextImpl extends XBRLEntityImpl implements Context {

	/**
	 * Held only in this object, never in entityStore; null until setEntity is called.
	 */
	private Entity entity;
	/**
	 * Independent of the isScenario flag in the store. A scenario can be set here while
	 * hasScenario still reports false, and the reverse.
	 */
	private Scenario scenario;
	private Period period;

	public ContextImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ContextImpl(String storeType) {
		super(storeType);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#getEntity()
	 */
	@Override
	public Entity getEntity() {
		return entity;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#setEntity(com.valrotra.jCComponents.xbrldm.instance.Entity)
	 */
	@Override
	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#hasScenario()
	 */
	@Override
	public boolean hasScenario() {
		// Any stored value other than the exact string "true" reads as false, and so does a
		// missing key.
		return "true".equals(entityStore.get("isScenario"));
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#setHasScenario(boolean)
	 */
	@Override
	public void setHasScenario(boolean hasScenario) {
		// Concatenating with "" turns the boolean into "true" or "false", the text hasScenario
		// compares against.
		entityStore.set("isScenario", "" + hasScenario);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#getScenario()
	 */
	@Override
	public Scenario getScenario() {
		return scenario;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#setScenario(com.valrotra.jCComponents.xbrldm.instance.Scenario)
	 */
	@Override
	public void setScenario(Scenario scenario) {
		this.scenario = scenario;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#getPeriod()
	 */
	@Override
	public Period getPeriod() {
		return period;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#setPeriod(com.valrotra.jCComponents.xbrldm.instance.Period)
	 */
	@Override
	public void setPeriod(Period period) {
		this.period = period;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#setLimitedPKey(long)
	 */
	@Override
	public void setLimitedPKey(long limitedPKey) {
		// Written under limitedPrimaryKey, the same key name the fact, unit and member classes
		// use. getLimitedPkey reads it back through getLong.
		entityStore.set("limitedPrimaryKey", limitedPKey);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#getLimitedPkey()
	 */
	@Override
	public long getLimitedPkey() {
		return entityStore.getLong("limitedPrimaryKey");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#getStructuralSequence()
	 */
	@Override
	public String getStructuralSequence() {
		// Returned exactly as setStructuralSequence stored it; no parsing or ordering is applied
		// here.
		return entityStore.get("sequence");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#setStructuralSequence(java.lang.String)
	 */
	@Override
	public void setStructuralSequence(String sequence) {
		entityStore.set("sequence", sequence);

	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#getEntityIdentityLimitedPkey()
	 */
	@Override
	public Long getEntityIdentityLimitedPkey() {
		// Each of the five Long keys has its own store key: PKeyEntity, PKeyPeriod,
		// PKeyCompleteSegment, PKeyCompleteScenario and PKeyNonXDTSegment/Scenario. Each getter
		// must match its setter's spelling.
		return entityStore.getLong("PKeyEntity");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#setEntityIdentityLimitedPKey(java.lang.Long)
	 */
	@Override
	public void setEntityIdentityLimitedPKey(Long limitedPKey) {
		entityStore.set("PKeyEntity", limitedPKey);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#getPeriodLimitedPkey()
	 */
	@Override
	public Long getPeriodLimitedPkey() {
		return entityStore.getLong("PKeyPeriod");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#setPeriodLimitedPKey(java.lang.Long)
	 */
	@Override
	public void setPeriodLimitedPKey(Long limitedPKey) {
		entityStore.set("PKeyPeriod", limitedPKey);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#getCompleteSegmentLimitedPkey()
	 */
	@Override
	public Long getCompleteSegmentLimitedPkey() {
		return entityStore.getLong("PKeyCompleteSegment");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#setCompleteSegmentLimitedPKey(java.lang.Long)
	 */
	@Override
	public void setCompleteSegmentLimitedPKey(Long limitedPKey) {
		entityStore.set("PKeyCompleteSegment", limitedPKey);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#getCompleteScenarioLimitedPkey()
	 */
	@Override
	public Long getCompleteScenarioLimitedPkey() {
		return entityStore.getLong("PKeyCompleteScenario");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#setCompleteScenarioLimitedPKey(java.lang.Long)
	 */
	@Override
	public void setCompleteScenarioLimitedPKey(Long limitedPKey) {
		entityStore.set("PKeyCompleteScenario", limitedPKey);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#getNonXDTSegmentLimitedPkey()
	 */
	@Override
	public Long getNonXDTSegmentLimitedPkey() {
		return entityStore.getLong("PKeyNonXDTSegment");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#setNonXDTSegmentLimitedPKey(java.lang.Long)
	 */
	@Override
	public void setNonXDTSegmentLimitedPKey(Long limitedPKey) {
		entityStore.set("PKeyNonXDTSegment", limitedPKey);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#getNonXDTScenarioLimitedPkey()
	 */
	@Override
	public Long getNonXDTScenarioLimitedPkey() {
		return entityStore.getLong("PKeyNonXDTScenario");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#setNonXDTScenarioLimitedPKey(java.lang.Long)
	 */
	@Override
	public void setNonXDTScenarioLimitedPKey(Long limitedPKey) {
		entityStore.set("PKeyNonXDTScenario", limitedPKey);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#isDimensional()
	 */
	@Override
	public int isDimensional() {
		// Returns the int stored under isDimensionalContext as is; no meaning of particular values
		// is applied in this class.
		return entityStore.getInt("isDimensionalContext");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Context#setDimensional(int)
	 */
	@Override
	public void setDimensional(int isDimensional) {
		entityStore.set("isDimensionalContext", isDimensional);
	}

}
