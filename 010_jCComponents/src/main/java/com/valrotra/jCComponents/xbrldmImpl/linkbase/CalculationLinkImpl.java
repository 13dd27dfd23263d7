/*
 * Extended link for calculations that holds its titles, locators, calculation arcs and
 * documentation as plain lists in fields, not in the entity store, so they exist only on this
 * object. Each list is null until its setter runs.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.CalculationArc;
import com.valrotra.jCComponents.xbrldm.linkbase.CalculationLink;
import com.valrotra.jCComponents.xbrldm.linkbase.Loc;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xlink.Documentation;
import com.valrotra.jCComponents.xbrldm.xlink.Title;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ExtendedLinkImpl;

import java.util.List;

public class CalculationLinkImpl extends ExtendedLinkImpl implements CalculationLink {

	/**
	 * All four list fields keep whatever reference the setters receive; no copy is made here, so
	 * callers share the list with this link.
	 */
	private List<Title> titles;
	private List<Loc> locs;
	private List<CalculationArc> calculationArcs;
	private List<Documentation> documentations;

	public CalculationLinkImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public CalculationLinkImpl(String storeType) {
		super(storeType);
	}

	public List<Title> getTitles() {
		return titles;
	}

	public void setTitles(List<Title> titles) {
		this.titles = titles;
	}

	public List<Loc> getLocs() {
		return locs;
	}

	public void setLocs(List<Loc> locs) {
		this.locs = locs;
	}

	public List<CalculationArc> getCalculationArcs() {
		return calculationArcs;
	}

	/**
	 * Call this before reading the arcs, because getCalculationArcs returns null otherwise.
	 */
	public void setCalculationArcs(List<CalculationArc> calculationArcs) {
		this.calculationArcs = calculationArcs;
	}

	public List<Documentation> getDocumentations() {
		return documentations;
	}

	public void setDocumentations(List<Documentation> documentations) {
		this.documentations = documentations;
	}

}
