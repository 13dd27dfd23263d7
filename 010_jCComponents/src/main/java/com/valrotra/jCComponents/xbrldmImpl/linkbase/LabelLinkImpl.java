/*
 * Extended link for labels that keeps its titles, locators, label arcs, documentation and label
 * resources in five list fields on the object, outside the entity store. Getters hand back exactly
 * what the matching setter last received.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.Label;
import com.valrotra.jCComponents.xbrldm.linkbase.LabelArc;
import com.valrotra.jCComponents.xbrldm.linkbase.LabelLink;
import com.valrotra.jCComponents.xbrldm.linkbase.Loc;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xlink.Documentation;
import com.valrotra.jCComponents.xbrldm.xlink.Title;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ExtendedLinkImpl;

import java.util.List;

public class LabelLinkImpl extends ExtendedLinkImpl implements LabelLink {

	/**
	 * Each list stays null until set, and setters keep the caller's reference, so later changes to
	 * that list are seen here.
	 */
	private List<Title> titles;
	private List<Loc> locs;
	private List<LabelArc> labelArcs;
	private List<Documentation> documentations;
	private List<Label> labels;
	
	public LabelLinkImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public LabelLinkImpl(String storeType) {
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

	public List<LabelArc> getLabelArcs() {
		return labelArcs;
	}

	public void setLabelArcs(List<LabelArc> labelArcs){
		this.labelArcs = labelArcs;
	}

	public List<Documentation> getDocumentations() {
		return documentations;
	}

	public void setDocumentations(List<Documentation> documentations){
		this.documentations=documentations;
	}
	/**
	 * Unlike the calculation, definition and presentation links, this link also holds label
	 * resources; the list is null until setLabels runs.
	 */
	public List<Label> getLabels(){
		return labels;
	}
	public void setLabels(List<Label> labels){
		this.labels = labels;
	}
}
