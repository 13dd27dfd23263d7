/*
 * Extends FactImpl, so every stored fact attribute behaves as in the parent class. It adds format,
 * scale and sign accessors that keep nothing. Each of the three getters always returns null, and
 * each setter returns without storing its argument. A value passed to setFormat, setScale or
 * setSign is therefore never seen again.
 */
package com.valrotra.jCComponents.xbrldmImpl.instance;

import com.valrotra.jCComponents.xbrldm.instance.IXBRLFact;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;

/**
 * This class is having the implementations of all the methods of IXBRLFact
 * 
 */
public class IXBRLFactImpl extends FactImpl implements IXBRLFact {

	public IXBRLFactImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public IXBRLFactImpl(String storeType) {
		super(storeType);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.IXBRLFact#getFormat()
	 */
	@Override
	public String getFormat() {
		// Always null, whatever setFormat received.
		return null;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.IXBRLFact#getScale()
	 */
	@Override
	public String getScale() {
		return null;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.IXBRLFact#getSign()
	 */
	@Override
	public String getSign() {
		return null;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.IXBRLFact#setFormat(java.lang.String)
	 */
	@Override
	public void setFormat(String format) {
		// The argument is discarded; neither a field nor the store changes.
		return;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.IXBRLFact#setScale(java.lang.String)
	 */
	@Override
	public void setScale(String scale) {
		return;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.IXBRLFact#setSign(java.lang.String)
	 */
	@Override
	public void setSign(String sign) {
		return;
	}
}
