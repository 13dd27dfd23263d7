/*
 * Formula that is both a variable set and an aspect, holding precision, decimals and its value as
 * unparsed strings, plus a list of aspects.
 */
package com.valrotra.jCComponents.xbrldm.formula;

import com.valrotra.jCComponents.xbrldm.variable.AbstractVariableSet;

import java.util.List;

public interface Formula extends AbstractVariableSet, AbstractAspect {

	public void setPrecision(String precision);

	public String getPrecision();

	public void setDecimals(String decimals);

	public String getDecimals();

	public void setAspects(List<AbstractAspect> aspects);

	public List<AbstractAspect> getAspects();

	public void setValue(String value);

	public String getValue();
}
