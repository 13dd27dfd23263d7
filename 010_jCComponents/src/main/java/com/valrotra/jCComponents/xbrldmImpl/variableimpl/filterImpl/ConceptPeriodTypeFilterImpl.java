/*
 * Concept filter that stores a PeriodTypeEnum in the entity store under "PeriodType" and reads it
 * back by constant name.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptPeriodTypeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.PeriodTypeEnum;

public class ConceptPeriodTypeFilterImpl extends AbstractConceptFilterImpl
		implements ConceptPeriodTypeFilter {

	public ConceptPeriodTypeFilterImpl(EntityStore entityStore) {
		super(entityStore);

	}

	public ConceptPeriodTypeFilterImpl(String elementName) {
		super(elementName);

	}

	@Override
	public void setPeriodType(PeriodTypeEnum periodType) {
		entityStore.set("PeriodType", periodType);
	}

	@Override
	public PeriodTypeEnum getPeriodType() {
		// valueOf throws IllegalArgumentException when the text read back names no PeriodTypeEnum
		// constant, so whatever set stores must read back as the constant's name.
		return PeriodTypeEnum.valueOf(entityStore.get("PeriodType"));
	}

}
