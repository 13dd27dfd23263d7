/*
 * Holds the numerator side of a divide. The measure list is a field that starts null and is never
 * written to the inherited entityStore, so getMeasure returns null until setMeasure is called.
 */
package com.valrotra.jCComponents.xbrldmImpl.instance;

import com.valrotra.jCComponents.xbrldm.instance.Numerator;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

import java.util.List;

/**
 * This class contains implementation of method defined in Numerator
 * 
 */
public class NumeratorImpl extends XBRLEntityImpl implements Numerator {

	private List<QName> measure = null;

	public NumeratorImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public NumeratorImpl(String storeType) {
		super(storeType);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Numerator#getMeasure()
	 */
	@Override
	public List<QName> getMeasure() {
		return this.measure;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Numerator#setMeasure(java.util.List)
	 */
	@Override
	public void setMeasure(List<QName> measure) {

		// Stores the list reference itself, so the caller and this object share one list.
		this.measure = measure;
	}
}
