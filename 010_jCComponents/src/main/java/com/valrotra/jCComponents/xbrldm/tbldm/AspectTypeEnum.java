/*
 * Maps each aspect-node type to its filter Aspect constant, which is fixed once at construction;
 * for example, periodAspect.getAspect() returns Aspect.PERIOD.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;

public enum AspectTypeEnum {

	conceptAspect(Aspect.CONCEPT), 
	unitAspect(Aspect.UNIT), 
	entityIdentifierAspect(
			Aspect.ENTITY_IDENTIFIER), 
	periodAspect(Aspect.PERIOD), 
	dimensionAspect(Aspect.DIMENSION);

	private Aspect aspect;

	AspectTypeEnum(Aspect aspect) {
		this.aspect = aspect;
	}

	public Aspect getAspect() {
		return this.aspect;
	}

}
