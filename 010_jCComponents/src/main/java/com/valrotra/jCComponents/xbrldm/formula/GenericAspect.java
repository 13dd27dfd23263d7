/*
 * Mix-in, separate from AbstractAspect, through which an aspect returns its filter Aspect.
 */
package com.valrotra.jCComponents.xbrldm.formula;

import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;

public interface GenericAspect {

	public Aspect getAspect();
}
