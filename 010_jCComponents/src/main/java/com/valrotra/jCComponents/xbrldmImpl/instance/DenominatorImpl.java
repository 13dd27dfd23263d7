/*
 * Holds a denominator's measure list as a plain field that starts null, so getMeasure returns null
 * until setMeasure runs. The constructors only pass the store up to XBRLEntityImpl; no measure
 * data is written to it.
 */
package com.valrotra.jCComponents.xbrldmImpl.instance;

import com.valrotra.jCComponents.xbrldm.instance.Denominator;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

import java.util.List;

/**
 * This class is having the implementations of methods of Denominator
 * 
 */
public class DenominatorImpl extends XBRLEntityImpl implements Denominator {

	/**
	 * Generated Serial Version Id
	 */
	private static final long serialVersionUID = 4966494975900666791L;

	private List<QName> measure = null;

	/**
	 * @param entityStore
	 */
	public DenominatorImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public DenominatorImpl(String storeType) {
		super(storeType);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Denominator#getMeasure()
	 */
	@Override
	public List<QName> getMeasure() {
		return this.measure;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Denominator#setMeasure(java.util.List)
	 */
	@Override
	public void setMeasure(List<QName> measure) {
		// Keeps the caller's list reference rather than a copy, so later changes to that list show
		// through getMeasure.
		this.measure = measure;

	}
}
