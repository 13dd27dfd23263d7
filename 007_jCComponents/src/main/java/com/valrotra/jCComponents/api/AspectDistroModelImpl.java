/*
 * Holds the aspect lookup maps that a generator fills through the setters, and answers filtering
 * queries against them. Each aspect map goes from a reference to the set of references it matches.
 * The dimension map adds a level keyed by dimension QName, and contextDimension maps each context
 * to its dimensions. Setters keep the caller's map itself rather than a copy, and most filter
 * methods narrow the set passed in, so the caller's set changes too.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.datastructure.ReadOnlySet;
import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public class AspectDistroModelImpl implements AspectDistroModel{

	/**
	 * Every map starts as the shared empty map, so an aspect that was never set reads as empty.
	 * getFilteredUnitRefs and performImplicit treat an empty map as no constraint.
	 */
	private Map<String,Set<String>> unit=Collections.EMPTY_MAP; 
	private Map<String,Set<String>> entity=Collections.EMPTY_MAP; 
	private Map<String,Set<String>> period=Collections.EMPTY_MAP; 
	/**
	 * Maps a dimension QName to a map from context ref to context refs;
	 * getFilteredContextRefByDimension uses only the inner keys.
	 */
	private Map<QName,Map<String,Set<String>>> dimension=Collections.EMPTY_MAP;
	private Map<String,Set<QName>> contextDimension=Collections.EMPTY_MAP;
	private Map<String,Set<String>> segment=Collections.EMPTY_MAP;
	private Map<String,Set<String>> scenario=Collections.EMPTY_MAP;
	private Map<String,Set<String>> nsegment=Collections.EMPTY_MAP;
	private Map<String,Set<String>> nscenario=Collections.EMPTY_MAP;
	private Set<String> nonDimensionalContextRefs=Collections.EMPTY_SET;

	
	@Override
	public Map<String, Set<String>> getDistro(Aspect aspect) {
		if(aspect == Aspect.PERIOD)
		{
			return period;
		}
		else if (aspect == Aspect.UNIT)
		{
			return unit;
		}
		else if(aspect == Aspect.ENTITY_IDENTIFIER)
		{
			return entity;
		}
		else if(aspect == Aspect.SEGMENT)
		{
			return segment;
		}
		else if(aspect == Aspect.SCENARIO)
		{
			return scenario;
		}
		else if(aspect == Aspect.NON_XDT_SEGMENT)
		{
			return nsegment;
		}
		else if(aspect == Aspect.NON_XDT_SCENARIO)
		{
			return nscenario;
		}
		else
		{
			// Dimension aspects and any other value end here, so callers must pass only the seven
			// aspects above.
			throw new RuntimeException("INVALID ASPECT");
		}
	}

	@Override
	public void setCompleteScenarioAspectContextMap(
			Map<String, Set<String>> completeScenarioAspectContextMap) {
		this.scenario=completeScenarioAspectContextMap;
		
	}

	
	@Override
	public void setCompleteSegmentAspectContextMap(
			Map<String, Set<String>> completeSegmentAspectContextMap) {
		this.segment=completeSegmentAspectContextMap;

	}

	@Override
	public void setEntityAspectContextMap(
			Map<String, Set<String>> entityAspectContextMap) {
		this.entity=entityAspectContextMap;	
	}

	@Override
	public void setNonXDTScenarioAspectContextMap(
			Map<String, Set<String>> nonXDTScenarioAspectContextMap) {
		this.nscenario=nonXDTScenarioAspectContextMap;	

	}

	@Override
	public void setNonXDTSegmentAspectContextMap(
			Map<String, Set<String>> nonXDTSegmentAspectContextMap) {
		this.nsegment=nonXDTSegmentAspectContextMap;	
	}

	@Override
	public Set<QName> getDimensionSet() {
		return new ReadOnlySet<QName>(dimension.keySet());
		
	}

	@Override
	public void setUnitAspectContextMap(
			Map<String, Set<String>> unitAspectContextMap) {
		unit=unitAspectContextMap;	
	}

	@Override
	public void setDimensionContextMap(
			Map<QName, Map<String, Set<String>>> dimensionContextMap) {
		dimension=dimensionContextMap;	
	}

	@Override
	public void setPeriodAspectContextMap(
			Map<String, Set<String>> periodAspectContextMap) {
		period=periodAspectContextMap;	
	}

	@Override
	public String[] getFilteredUnitRefs(String varUnitRef, Set<String> ifactsUnitRefs) {
		// With no unit data loaded, every candidate is returned unfiltered; a loaded map without
		// varUnitRef yields an empty array.
		if(unit.size() == 0)
		{
			return ifactsUnitRefs.toArray(new String[ifactsUnitRefs.size()]);
		}
		Set<String> funits = unit.get(varUnitRef);
		if(funits == null)
		{
			return new String[]{};
		}
		// Narrows the caller's set in place. For example, candidates {u1,u2,u3} with the unit map
		// sending u1 to {u1,u3} gives {u1,u3}.
		ifactsUnitRefs.retainAll(funits);
		return ifactsUnitRefs.toArray(new String[ifactsUnitRefs.size()]);	
	}

	@Override
	public Set<String> getUnitRefs(String unitRef) {
		if(unit.get(unitRef) != null)
		{
			return unit.get(unitRef);
		}
		else
			return Collections.EMPTY_SET;
	}
	
	@Override
	public Set<String> performImplicit(Set<Aspect> aspects,	String contextRef, Set<String> diffContextRefs) {
		
		Aspect[] aspts=aspects.toArray(new Aspect[aspects.size()]);
		for(int i=0; i<aspts.length; i++){
			Map<String,Set<String>> aspectMap=getDistro(aspts[i]);
			// An aspect whose map is empty or unset is skipped, so it leaves the candidates
			// unchanged.
			if(aspectMap.size()>0)
				diffContextRefs.retainAll(aspectMap.get(contextRef));
		}
		return diffContextRefs;
		
	}

	@Override
	public String[] getFilteredContextRefByDimension(QName[] variableUncoveredDimension, Set<String> distContextRef) {
		Set<String> cRefs = null;
		for (QName qn : variableUncoveredDimension) {
			if(dimension.containsKey(qn))
			{
				cRefs=dimension.get(qn).keySet();
			}
			if(cRefs != null)
			{
				distContextRef.retainAll(cRefs);
			}
		}
		return distContextRef.toArray(new String[distContextRef.size()]);
	}

	@Override
	public String[] getFilteredContextRefByDimensionAndContext(
			QName[] variableUncoveredDimension, Set<String> distContextRef,
			String contextRef) {
		Set<String> cRefs = null;
		for (QName qn : variableUncoveredDimension) {
			if(dimension.containsKey(qn))
			{
				cRefs=dimension.get(qn).get(contextRef);
			}
			if(cRefs != null)
			{
				distContextRef.retainAll(cRefs);
			}
		}
		return distContextRef.toArray(new String[distContextRef.size()]);
	}

	@Override
	public void setContextDimensionMap(
			Map<String, Set<QName>> contextDimensionMap) {
		this.contextDimension=contextDimensionMap;
		
	}

	@Override
	public String[] getFilteredContextRefByDimensionOrNotDimension(
			Set<String> contextRefs, QName dim, boolean withdimension) {
		// The contexts keyed under dim decide the result: with withdimension true only those
		// contexts are kept, otherwise they are removed.
		Map<String,Set<String>> m=dimension.get(dim);
		Set<String> conRefs=m != null ? m.keySet() : null;
		// For example, with candidates {c1,c2} where only c1 has dim, true gives [c1] and false
		// gives [c2]. If no context has dim, true gives an empty array and false returns all
		// candidates.
		if(withdimension)
		{
			if(conRefs !=null && conRefs.size() > 0)
			{
				contextRefs.retainAll(conRefs);
				return contextRefs.toArray(new String[contextRefs.size()]);
			}
			else
				return new String[0];
		}
		else
		{
				if(conRefs !=null && conRefs.size() >0)
				{
					contextRefs.removeAll(conRefs);
					return contextRefs.toArray(new String[contextRefs.size()]);
				}
				else
					return contextRefs.toArray(new String[contextRefs.size()]);
		}
	}

	@Override
	public Set<String> getFilteredContextRefByPeriod(String contextRefId) {
		Set<String> s=period.get(contextRefId);
		// Unknown context refs give the shared empty set; known ones are wrapped in a ReadOnlySet
		// around the stored set.
		return s == null ? Collections.EMPTY_SET : new ReadOnlySet<String>(s);
	}

	@Override
	public Set<String> getFilteredContextRefByEntity(String contextRefId) {
		Set<String> s=entity.get(contextRefId);
		return s == null ? Collections.EMPTY_SET : new ReadOnlySet<String>(s);
	}

	@Override
	public Set<String> getUniversalContextRefs() {
		// Copies the keys into a new HashSet before wrapping, so the result does not follow later
		// changes to contextDimension's keys.
		Set<String> s=new HashSet<>(contextDimension.keySet());
		return s == null ? Collections.EMPTY_SET : new ReadOnlySet<String>(s);
	}

	@Override
	public Set<QName> getDimensionsForContext(String contextRefId) {
		Set<QName> s=contextDimension.get(contextRefId);
		return s == null ? Collections.EMPTY_SET : new ReadOnlySet<QName>(s);
	}

	@Override
	public Map<String, Set<String>> getContextRefByDimension(QName dimensionQname) {
		Map<String, Set<String>> s= dimension.get(dimensionQname);
		// Unlike the set getters, this returns the stored inner map itself, not a wrapper.
		return s == null ? Collections.EMPTY_MAP : s;
	}
	
	@Override
	public Set<String> getNonDimensionalContextRefs() {
		// Returns the stored set itself; it stays the shared empty set until
		// setNonDimensionalContextRefs is called.
		return nonDimensionalContextRefs;
	}

	@Override
	public void setNonDimensionalContextRefs(Set<String> nonDimensionalContextRefs) {
		this.nonDimensionalContextRefs = nonDimensionalContextRefs;
	}
	
	@Override
	public Set<String> findContextsWithoutDimension(QName dimension) {
		Map<String, Set<String>> contextRefWithDimensionMap = getContextRefByDimension(dimension);
		Set<String> contextRefWithDimensionSet = contextRefWithDimensionMap == null ? Collections.EMPTY_SET : contextRefWithDimensionMap.keySet();
		// For example, contexts {c1,c2,c3} in contextDimension with only c1 under the dimension
		// yields a new mutable set {c2,c3}.
		Set<String> universalContextRefSet = new HashSet<>(getUniversalContextRefs());
		universalContextRefSet.removeAll(contextRefWithDimensionSet);
		return universalContextRefSet;
	}
	
}
