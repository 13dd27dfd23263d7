/*
 * One unit entry: a measure string tagged MULTIPLYBY or DIVIDEBY through UnitTypeEnum, itself
 * typed as an aspect.
 */
package com.valrotra.jCComponents.xbrldm.formula;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;

public interface UnitType extends XBRLEntity, AbstractAspect {

	public void setType(UnitTypeEnum type);

	public UnitTypeEnum getType();

	public void setMeasure(String measure);

	public String getMeasure();
}
