/*
 * Groups link graphs by the exact runtime class of their root resource and returns the groups for
 * four known classes, while the three list setters accumulate across calls. populateModel is the
 * only writer of the graph map, so each getter returns null until a graph with that root class has
 * been added.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.network.FormulaLinkGraph;
import com.valrotra.jCComponents.network.GenericLinkGraph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.network.TableLinkGraph;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldmImpl.assertionimpl.ExistenceAssertionImpl;
import com.valrotra.jCComponents.xbrldmImpl.assertionimpl.ValueAssertionImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.FormulaImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.TableImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GenericLinkModelImpl implements GenericLinkModel {

	/**
	 * Each list starts as the shared empty list, and the setters compare against it by identity to
	 * detect the first call.
	 */
	private List<NVerticeConcept> parameterList = Collections.EMPTY_LIST;
	private List<NArc<NVerticeConcept>> customFunctionList = Collections.EMPTY_LIST;
	private List<NArc<NVerticeConcept>> equalityDefinitionList = Collections.EMPTY_LIST;

	private Map<Class<? extends Resource>, Set<? extends GenericLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>>> map = null;

	public GenericLinkModelImpl() {
		this.map = new HashMap<Class<? extends Resource>, Set<? extends GenericLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>>>();
	}

	@Override
	public void setParameterList(List<NVerticeConcept> parameterList) {
		if (this.parameterList == Collections.EMPTY_LIST) {
			// Only the parameter list is copied on the first call, so later appends never touch
			// the caller's list.
			this.parameterList = new ArrayList<NVerticeConcept>(parameterList);
		} else {
			this.parameterList.addAll(parameterList);
		}
	}

	@Override
	public List<NVerticeConcept> getParameterList() {
		return parameterList;
	}

	@Override
	public void setCustomFunctionList(List<NArc<NVerticeConcept>> customFunctionList) {
		if (this.customFunctionList == Collections.EMPTY_LIST) {
			// The caller's list is kept as is, so later calls append into that same object; it
			// must accept addAll.
			this.customFunctionList = customFunctionList;
		} else {
			this.customFunctionList.addAll(customFunctionList);
		}
	}

	@Override
	public List<NArc<NVerticeConcept>> getCustomFunctionList() {
		return customFunctionList;
	}

	@Override
	public void setEqualityDefinitionList(List<NArc<NVerticeConcept>> equalityDefinitionList) {
		if (this.equalityDefinitionList == Collections.EMPTY_LIST) {
			this.equalityDefinitionList = equalityDefinitionList;
		} else {
			this.equalityDefinitionList.addAll(equalityDefinitionList);
		}
	}

	@Override
	public List<NArc<NVerticeConcept>> getEqualityDefinitionList() {
		return this.equalityDefinitionList;
	}

	@Override
	public Set<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getValueAssertionModelGraph() {
		// The double cast through Set<?> is unchecked. It returns whatever graphs populateModel
		// stored under ValueAssertionImpl, or null if there are none.
		return (Set<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>>) (Set<?>) map.get(ValueAssertionImpl.class);
	}

	@Override
	public Set<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getExistenceAssertionModelGraph() {
		return (Set<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>>) (Set<?>) map
				.get(ExistenceAssertionImpl.class);
	}

	@Override
	public Set<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getFormulaModelGraph() {
		return (Set<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>>) (Set<?>) map.get(FormulaImpl.class);
	}

	@Override
	public Set<TableLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getTableModelGraph() {
		// Keyed by TableImpl exactly, so a root whose class is a subclass of TableImpl lands under
		// its own class and is not returned here.
		return (Set<TableLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>>) (Set<?>) map.get(TableImpl.class);
	}

	@Override
	public <X extends GenericLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> void populateModel(X graph) {
		// graphs are grouped by the runtime class of their root resource
		Set<X> s = (Set<X>) (Set<?>) map.get(graph.root().getClass());
		// The first graph for a root class creates its HashSet; a graph equal to one already in
		// the set is not added again.
		if (s == null) {
			s = new HashSet<X>();
			map.put(graph.root().getClass(), s);
		}
		s.add(graph);
	}

}
