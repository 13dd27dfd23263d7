/*
 * Models a reference resource as a set of text properties, each read and written under its own
 * fixed key in the inherited entity store. Each getter and setter pair shares one key string such
 * as "Publisher" or "URIDate", so a value written by a setter comes back only through the getter
 * using the same key. The list of parts is the one property kept as a plain field on this object
 * rather than in the store. The two constructors differ only in what they hand to the resource
 * superclass: an existing store, or a store type string.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.Part;
import com.valrotra.jCComponents.xbrldm.linkbase.Reference;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ResourcesImpl;

import java.util.List;

public class ReferenceImpl extends ResourcesImpl implements Reference {

  /**
   * Held on this object and not in the entity store, so it is not carried along with the store's
   * other values; it stays null until setPartList is called.
   */
  private List<Part> partList;

  /**
   * Wraps an entity store supplied by the caller, so property values already in that store are
   * visible at once through the getters below.
   */
  public ReferenceImpl(EntityStore entityStore) {
    super(entityStore);
  }

  /**
   * Hands the store type string to the superclass, which sets up the store that the property
   * getters and setters then use.
   */
  public ReferenceImpl(String storeType) {
    super(storeType);
  }

  @Override
  public List<Part> getPartList() {
    return this.partList;
  }

  @Override
  public void setPartList(List<Part> partList) {
    // Keeps the caller's list object itself, so later changes the caller makes to that list show
    // up through getPartList.
    this.partList = partList;

  }

  @Override
  public String getRefPublisher() {
    // Returns whatever the store holds under "Publisher"; this key must stay identical to the one
    // in setRefPublisher, or values written there are not read back here.
    return entityStore.get("Publisher");
  }

  @Override
  public void setRefPublisher(String refPublisher) {
    entityStore.set("Publisher", refPublisher);
  }

  @Override
  public String getRefName() {
    return entityStore.get("Name");
  }

  @Override
  public void setRefName(String refName) {
    entityStore.set("Name", refName);
  }

  @Override
  public String getRefNumber() {
    return entityStore.get("Number");
  }

  @Override
  public void setRefNumber(String refNumber) {
    entityStore.set("Number", refNumber);
  }

  @Override
  public String getRefIssueDate() {
    return entityStore.get("IssueDate");
  }

  @Override
  public void setRefIssueDate(String refIssueDate) {
    // The issue date is stored as plain text; nothing here parses or checks its format.
    entityStore.set("IssueDate", refIssueDate);
  }

  @Override
  public String getRefChapter() {
    return entityStore.get("Chapter");
  }

  @Override
  public void setRefChapter(String refChapter) {
    entityStore.set("Chapter", refChapter);
  }

  @Override
  public String getRefArticle() {
    return entityStore.get("Article");
  }

  @Override
  public void setRefArticle(String refArticle) {
    entityStore.set("Article", refArticle);

  }

  @Override
  public String getRefNote() {
    return entityStore.get("Note");
  }

  @Override
  public void setRefNote(String refNote) {
    entityStore.set("Note", refNote);
  }

  @Override
  public String getRefSection() {
    return entityStore.get("Section");
  }

  @Override
  public void setRefSection(String refSection) {
    entityStore.set("Section", refSection);

  }

  @Override
  public String getRefSubsection() {
    return entityStore.get("Subsection");
  }

  @Override
  public void setRefSubsection(String refSubsection) {
    entityStore.set("Subsection", refSubsection);

  }

  @Override
  public String getRefParagraph() {
    return entityStore.get("Paragraph");
  }

  @Override
  public void setRefParagraph(String refParagraph) {
    entityStore.set("Paragraph", refParagraph);

  }

  @Override
  public String getRefSubparagraph() {
    return entityStore.get("Subparagraph");
  }

  @Override
  public void setRefSubparagraph(String refSubparagraph) {
    entityStore.set("Subparagraph", refSubparagraph);

  }

  @Override
  public String getRefClause() {
    return entityStore.get("Clause");
  }

  @Override
  public void setRefClause(String refClause) {
    entityStore.set("Clause", refClause);
  }

  @Override
  public String getRefSubclause() {
    return entityStore.get("Subclause");
  }

  @Override
  public void setRefSubclause(String refSubclause) {
    entityStore.set("Subclause", refSubclause);
  }

  @Override
  public String getRefAppendix() {
    return entityStore.get("Appendix");
  }

  @Override
  public void setRefAppendix(String refAppendix) {
    entityStore.set("Appendix", refAppendix);
  }

  @Override
  public String getRefExample() {
    return entityStore.get("Example");
  }

  @Override
  public void setRefExample(String refExample) {
    entityStore.set("Example", refExample);
  }

  @Override
  public String getRefPage() {
    return entityStore.get("Page");
  }

  @Override
  public void setRefPage(String refPage) {
    entityStore.set("Page", refPage);
  }

  @Override
  public String getRefExhibit() {
    return entityStore.get("Exhibit");
  }

  @Override
  public void setRefExhibit(String refExhibit) {
    entityStore.set("Exhibit", refExhibit);
  }

  @Override
  public String getRefFootnote() {
    return entityStore.get("Footnote");
  }

  @Override
  public void setRefFootnote(String refFootnote) {
    entityStore.set("Footnote", refFootnote);
  }

  @Override
  public String getRefSentence() {
    return entityStore.get("Sentence");
  }

  @Override
  public void setRefSentence(String refSentence) {
    entityStore.set("Sentence", refSentence);
  }

  @Override
  public String getRefURI() {
    // "URI" and "URIDate" below are separate keys, so setting one leaves the other unchanged.
    return entityStore.get("URI");
  }

  @Override
  public void setRefURI(String refURI) {
    entityStore.set("URI", refURI);

  }

  @Override
  public String getRefURIDate() {
    return entityStore.get("URIDate");
  }

  @Override
  public void setRefURIDate(String refURIDate) {
    entityStore.set("URIDate", refURIDate);
  }

}
