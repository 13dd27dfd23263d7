/*
 * Declares the steps that fill aspect distributions from InstanceStore.IdRefsWithLimitedKey input,
 * one method per aspect such as entity, period, unit, segment and scenario. getAspectDistroModel
 * exposes the result.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.xbrldm.instance.Dimension;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;

import java.util.List;

public interface AspectDistroGenerator {

	AspectDistroModel getAspectDistroModel();

	void generateEntityDistro(InstanceStore.IdRefsWithLimitedKey withLimitedKey);

	void generatePeriodDistro(InstanceStore.IdRefsWithLimitedKey withLimitedKey);

	void generateCompleteSegmentDistro(InstanceStore.IdRefsWithLimitedKey withLimitedKey);
	
	void generateCompleteScenarioDistro(InstanceStore.IdRefsWithLimitedKey withLimitedKey);

	void generateNonXDTSegmentDistro(InstanceStore.IdRefsWithLimitedKey withLimitedKey);

	void generateNonXDTScenarioDistro(InstanceStore.IdRefsWithLimitedKey withLimitedKey);

	void setEntiityPLimitedKeys();

	void set(AspectDistroGenerator ar, Aspect entityidentifier, Object limitedK);

	String[] get(AspectDistroGenerator itemStore, Aspect unit);

	void generateUnitDistro(InstanceStore.IdRefsWithLimitedKey withLimitedKey);

	/**
	 * Unlike the other generate methods, this takes the dimensions and member keys as two lists
	 * instead of an IdRefsWithLimitedKey.
	 */
	void generateDimensionDistro(List<Dimension> list, List<String> memberKeys);

}
