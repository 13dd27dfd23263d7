/*
 * Declares a lookup model that maps a context or unit reference to related references for each
 * aspect, plus per-dimension maps and a context-to-dimensions map. The setters load the maps, and
 * the getFiltered methods and performImplicit narrow caller-given candidate sets against them.
 * QName here is the javax.xml.namespace type.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;

import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public interface AspectDistroModel {

	/**
	 * AspectDistroModelImpl answers only period, unit, entity identifier, segment, scenario and
	 * the two non-XDT aspects, and throws for any other aspect.
	 */
	Map<String, Set<String>> getDistro(Aspect unit);

	void setCompleteScenarioAspectContextMap(
			Map<String, Set<String>> completeScenarioAspectContextMap);

	void setCompleteSegmentAspectContextMap(
			Map<String, Set<String>> completeSegmentAspectContextMap);

	void setEntityAspectContextMap(Map<String, Set<String>> entityAspectContextMap);

	void setNonXDTScenarioAspectContextMap(
			Map<String, Set<String>> nonXDTScenarioAspectContextMap);

	void setNonXDTSegmentAspectContextMap(
			Map<String, Set<String>> nonXDTSegmentAspectContextMap);

	Set<QName> getDimensionSet();

	void setUnitAspectContextMap(Map<String, Set<String>> unitAspectContextMap);

	void setDimensionContextMap(
			Map<QName, Map<String, Set<String>>> dimensionContextMap);

	void setPeriodAspectContextMap(
			Map<String, Set<String>> periodAspectContextMap);

	/**
	 * In AspectDistroModelImpl the third set is narrowed in place and returned, so callers get
	 * back the same set they passed in.
	 */
	Set<String> performImplicit(Set<Aspect> variableUncoveredAspect, String contextRef, Set<String> it);

	String[] getFilteredUnitRefs(String varUnitRef, Set<String> ifactsUnitRefs);
	
    String[] getFilteredContextRefByDimension(QName[] variableUncoveredDimension, Set<String> distContextRef);

    String[] getFilteredContextRefByDimensionAndContext(
			QName[] variableUncoveredDimension, Set<String> distContextRef,
			String contextRef);

	void setContextDimensionMap(Map<String, Set<QName>> contextDimensionMap);

	String[] getFilteredContextRefByDimensionOrNotDimension(
			Set<String> conRefs, QName dimensionName, boolean mandatory);

	Set<String> getFilteredContextRefByPeriod(String contextRefId);

	Set<String> getFilteredContextRefByEntity(String contextRefId);

	Set<String> getUniversalContextRefs();

	Set<QName> getDimensionsForContext(String contextRefId);

	Map<String, Set<String>> getContextRefByDimension(QName dimensionQname);

	Set<String> getUnitRefs(String unitRef);
	

	Set<String> getNonDimensionalContextRefs();

	void setNonDimensionalContextRefs(Set<String> nonDimensionalContextRefs);

	/**
	 * The result is every context known to the context-to-dimensions map that is not keyed under
	 * the given dimension.
	 */
	Set<String> findContextsWithoutDimension(QName dim);
}
