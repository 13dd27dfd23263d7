/*
 * Holds the contents of a reference extended link as five separately settable lists: titles,
 * locators, reference arcs, documentation entries and references. The lists are plain fields on
 * this object rather than values in the entity store inherited from the extended link superclass.
 * Every field starts out null and is filled only by its setter, which keeps the caller's list
 * object without copying it.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.Loc;
import com.valrotra.jCComponents.xbrldm.linkbase.Reference;
import com.valrotra.jCComponents.xbrldm.linkbase.ReferenceArc;
import com.valrotra.jCComponents.xbrldm.linkbase.ReferenceLink;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xlink.Documentation;
import com.valrotra.jCComponents.xbrldm.xlink.Title;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ExtendedLinkImpl;

import java.util.List;

public class ReferenceLinkImpl extends ExtendedLinkImpl implements ReferenceLink {

  /**
   * Like the other list fields, this has no initializer, so its getter returns null until its
   * setter has run.
   */
  private List<Title> titles;

  private List<Loc> locs;

  private List<ReferenceArc> referenceArcs;

  private List<Documentation> documentations;

  private List<Reference> references;

  public ReferenceLinkImpl(EntityStore entityStore) {
    super(entityStore);
  }

  public ReferenceLinkImpl(String storeType) {
    super(storeType);
  }

  @Override
  public List<Title> getTitles() {
    return titles;
  }

  @Override
  public void setTitles(List<Title> titles) {
    this.titles = titles;
  }

  @Override
  public List<Loc> getLocs() {
    return locs;
  }

  @Override
  public void setLocs(List<Loc> locs) {
    this.locs = locs;

  }

  @Override
  public List<ReferenceArc> getReferenceArcs() {
    return referenceArcs;
  }

  @Override
  public void setReferenceArcs(List<ReferenceArc> referenceArcs) {
    // Shares the caller's list, so arcs added to it afterwards are seen by anyone reading
    // getReferenceArcs.
    this.referenceArcs = referenceArcs;
  }

  @Override
  public List<Documentation> getDocumentations() {
    return documentations;
  }

  @Override
  public void setDocumentations(List<Documentation> documentations) {
    this.documentations = documentations;
  }

  @Override
  public List<Reference> getReferences() {
    return references;
  }

  @Override
  public void setReferences(List<Reference> references) {
    this.references = references;
  }

}
