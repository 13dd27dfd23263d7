/*
 * Describes a unit either by a measure list or by a Divide. Both are held as fields that start
 * null, while a long key is stored in the inherited entityStore under limitedPrimaryKey. Nothing
 * enforces that only one of measure and divide is set, so readers must check both for null.
 */
package com.valrotra.jCComponents.xbrldmImpl.instance;

import com.valrotra.jCComponents.xbrldm.instance.Divide;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

import java.util.List;

/**
 * This clas is having the implementations of methods defined in Unit
 * 
 */
public class UnitImpl extends XBRLEntityImpl implements Unit {

	private Divide divide = null;

	private List<QName> measure = null;

	/**
	 * @param entityStore
	 */
	public UnitImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public UnitImpl(String storeType) {
		super(storeType);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Unit#getMeasure()
	 */
	@Override
	public List<QName> getMeasure() {
		return this.measure;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Unit#setMeasure(java.util.List)
	 */
	@Override
	public void setMeasure(List<QName> measure) {
		// Keeps the list reference; setting measures leaves any divide already set in place.
		this.measure = measure;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Unit#getDivide()
	 */
	@Override
	public Divide getDivide() {
		return this.divide;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Unit#setDivide(com.valrotra.jCComponents.xbrldm.instance.Divide)
	 */
	@Override
	public void setDivide(Divide divide) {
		// Stores the divide reference; existing measures are not cleared.
		this.divide = divide;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Unit#setLimitedPKey(long)
	 */
	@Override
	public void setLimitedPKey(long limitedPKey) {
		// Read back by getLimitedPkey through getLong.
		entityStore.set("limitedPrimaryKey", limitedPKey);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Unit#getLimitedPkey()
	 */
	@Override
	public long getLimitedPkey() {
		return entityStore.getLong("limitedPrimaryKey");
	}
}
