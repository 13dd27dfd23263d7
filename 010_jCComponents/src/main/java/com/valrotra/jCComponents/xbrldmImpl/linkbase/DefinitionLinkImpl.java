/*
 * Extended link for definitions whose titles, locators, definition arcs and documentation are
 * plain list fields on the object rather than entries in the entity store.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.DefinitionArc;
import com.valrotra.jCComponents.xbrldm.linkbase.DefinitionLink;
import com.valrotra.jCComponents.xbrldm.linkbase.Loc;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xlink.Documentation;
import com.valrotra.jCComponents.xbrldm.xlink.Title;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ExtendedLinkImpl;

import java.util.List;

public class DefinitionLinkImpl extends ExtendedLinkImpl implements DefinitionLink {

	/**
	 * Every list is null until its setter is called, so getters can return null; setters store the
	 * caller's reference without copying.
	 */
	private List<Title> titles;
	private List<Loc> locs;
	private List<DefinitionArc> definitionArcs;
	private List<Documentation> documentations;
	
	public DefinitionLinkImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public DefinitionLinkImpl(String storeType) {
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

	public List<DefinitionArc> getDefinitionArcs() {
		return definitionArcs;
	}

	/**
	 * Replaces the whole arc list at once; no method adds a single arc.
	 */
	public void setDefinitionArcs(List<DefinitionArc> definitionArcs){
		this.definitionArcs = definitionArcs;
	}

	public List<Documentation> getDocumentations() {
		return documentations;
	}

	public void setDocumentations(List<Documentation> documentations){
		this.documentations=documentations;
	}
}
