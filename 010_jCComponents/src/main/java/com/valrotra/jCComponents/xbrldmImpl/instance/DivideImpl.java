/*
 * Pairs a Numerator and a Denominator for a divided unit, both kept as plain fields that start
 * null. Neither is written to the inherited entityStore, which the constructors only hand to
 * XBRLEntityImpl. Nothing checks that both halves are set, so code reading a divide must allow
 * either one to be null.
 */
package com.valrotra.jCComponents.xbrldmImpl.instance;

import com.valrotra.jCComponents.xbrldm.instance.Denominator;
import com.valrotra.jCComponents.xbrldm.instance.Divide;
import com.valrotra.jCComponents.xbrldm.instance.Numerator;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

/**
 * This class is having the implementations of all methods of Divide
 * 
 */
public class DivideImpl extends XBRLEntityImpl implements Divide {

	/**
	 * Generated Serial Version ID
	 */
	private static final long serialVersionUID = -317864170610734762L;

	private Numerator numerator = null;

	private Denominator denominator = null;

	/**
	 * @param entityStore
	 */
	public DivideImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public DivideImpl(String storeType) {
		super(storeType);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Divide#getNumerator()
	 */
	@Override
	public Numerator getNumerator() {
		return this.numerator;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Divide#setNumerator(com.valrotra.jCComponents.xbrldm.instance.Numerator)
	 */
	@Override
	public void setNumerator(Numerator numerator) {
		// Stores the reference as given; passing null clears the numerator and leaves the
		// denominator alone.
		this.numerator = numerator;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Divide#getDenominator()
	 */
	@Override
	public Denominator getDenominator() {
		return this.denominator;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Divide#setDenominator(com.valrotra.jCComponents.xbrldm.instance.Denominator)
	 */
	@Override
	public void setDenominator(Denominator denominator) {
		// Replaces only the denominator reference; the numerator is not touched.
		this.denominator = denominator;
	}

}
