/*
 * Holds the numerator and denominator measure lists of a ratio unit, as returned by
 * Unit.getDivide.
 */
package com.valrotra.jCComponents.xbrldm.instance;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;

public interface Divide extends XBRLEntity {

    public Numerator getNumerator();

    public void setNumerator(Numerator numerator);

    public Denominator getDenominator();

    public void setDenominator(Denominator denominator);

}
