/*
 * Extended link for presentation that keeps titles, locators, presentation arcs and documentation
 * in list fields on the object rather than in the entity store.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.Loc;
import com.valrotra.jCComponents.xbrldm.linkbase.PresentationArc;
import com.valrotra.jCComponents.xbrldm.linkbase.PresentationLink;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xlink.Documentation;
import com.valrotra.jCComponents.xbrldm.xlink.Title;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ExtendedLinkImpl;

import java.util.List;

public class PresentationLinkImpl extends ExtendedLinkImpl implements PresentationLink {

	/**
	 * These lists are null until their setters run; each setter stores the caller's reference, so
	 * the caller and this link share one list.
	 */
	private List<Title> titles;
	private List<Loc> locs;
	private List<PresentationArc> presentationArcs;
	private List<Documentation> documentations;

	public PresentationLinkImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public PresentationLinkImpl(String storeType) {
		super(storeType);
	}

	public List<Title> getTitles() {
		return titles;
	}
	
	public void setTitles(List<Title> titles){
		this.titles = titles;
	}

	public List<Loc> getLocs() {
		return locs;
	}
	
	public void setLocs(List<Loc> locs){
		this.locs = locs;
	}

	public List<PresentationArc> getPresentationArcs() {
		return presentationArcs;
	}

	/**
	 * Replaces the whole arc list; getPresentationArcs returns the arcs in the order of the list
	 * given here.
	 */
	public void setPresentationArcs(List<PresentationArc> presentationArcs){
		this.presentationArcs = presentationArcs;
	}

	public List<Documentation> getDocumentations() {
		return documentations;
	}

	public void setDocumentations(List<Documentation> documentations){
		this.documentations=documentations;
	}

}
