/*
 * Holds a footnote's text, role, continuedAt target, id, footnote id, title, language, flags and
 * parent id as entries in the inherited entity store, and keeps no fields. Strings pass through
 * set and get unchanged. The hidden and tuple-child flags are stored as text and parsed back on
 * read.
 */
package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.Footnote;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class FootnoteImpl extends XBRLEntityImpl implements Footnote
{

	private static final long serialVersionUID = 1L;

	public FootnoteImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public FootnoteImpl(String entityStore) {
		super(entityStore);
	}

	@Override
	public String getTextValue() {
		return entityStore.get("TEXT_VALUE");
	}

	@Override
	public void setTextValue(String textValue) {
		entityStore.set("TEXT_VALUE", textValue);
	}

	@Override
	public String getFootnoteRole() {
		return entityStore.get("footnoteRole");
	}

	@Override
	public void setFootnoteRole(String footnoteRole) {
		entityStore.set("footnoteRole", footnoteRole);
	}

	@Override
	public String getContinuedAt() {
		return entityStore.get("continuedAt");
	}

	@Override
	public void setContinuedAt(String continuedAt) {
		entityStore.set("continuedAt", continuedAt);
	}
	
	@Override
	public String getIdAttrbute() {
		// The id attribute and the footnoteID value are separate keys, so setting one leaves the
		// other as it was.
		return entityStore.get("id");
	}

	@Override
	public void setIdAttrbute(String id) {
		entityStore.set("id", id);
	}

	@Override
	public String getTitle() {
		return entityStore.get("title");
	}

	@Override
	public void setTitle(String title) {
		entityStore.set("title", title);
	}

	@Override
	public boolean isHidden() {
		 // Returns false when the entry is absent or holds anything other than true in some letter
		 // case.
		 return Boolean.parseBoolean(entityStore.get("HIDDEN_BOOLEAN_VALUE"));
	}

	@Override
	public void setHidden(boolean isHidden) {
		entityStore.set("HIDDEN_BOOLEAN_VALUE", (isHidden+""));
	}

	@Override
	public String getLang() {
		return entityStore.get("lang");
	}

	@Override
	public void setLang(String lang) {
		entityStore.set("lang", lang);
	}
	

	@Override
	public boolean isTupleChild() {
		return Boolean.parseBoolean(entityStore.get("TUPLE_CHILD_BOOLEAN_VALUE"));
	}

	@Override
	public void setTupleChild(boolean isTupleChild) {
		// Concatenation turns the flag into true or false text, which isTupleChild parses back.
		entityStore.set("TUPLE_CHILD_BOOLEAN_VALUE", isTupleChild+"");
	}

	@Override
	public void setParentIXBRLElementId(String parentElementId) {
		entityStore.set("PARENT_IXBRL_ELEMENT_ID", parentElementId);
	}

	@Override
	public String getParentIXBRLElementId() {
		return entityStore.get("PARENT_IXBRL_ELEMENT_ID");
	}

	@Override
	public void setFootnoteID(String footnoteID) 
	{
		// The value is stored as given. No link to the id entry is kept or checked.
		entityStore.set("footnoteID", footnoteID);
	}

	@Override
	public String getFootnoteID() 
	{
		return entityStore.get("footnoteID");
	}
	
	
}
