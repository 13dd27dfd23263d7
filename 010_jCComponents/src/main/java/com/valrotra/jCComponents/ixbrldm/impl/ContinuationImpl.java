/*
 * Holds a continuation element's text, continuedAt target, id and parent id as string entries in
 * the inherited entity store. It keeps no fields, so all state lives in that store and each getter
 * returns what its setter stored.
 */
package com.valrotra.jCComponents.ixbrldm.impl;

import com.valrotra.jCComponents.ixbrldm.Continuation;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class ContinuationImpl extends XBRLEntityImpl implements Continuation
{
	private static final long serialVersionUID = 1L;

	public ContinuationImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ContinuationImpl(String entityStore) {
		super(entityStore);
	}

	
	@Override
	public String getTextValue() {
		return entityStore.get("TEXT_VALUE");
	}

	@Override
	public void setTextValue(String textValue) {
		// Text goes under the uppercase TEXT_VALUE key, kept apart from attribute-named keys such
		// as id and continuedAt, so element content and attributes never share an entry.
		entityStore.set("TEXT_VALUE", textValue);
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
		return entityStore.get("id");
	}

	@Override
	public void setIdAttrbute(String id) {
		entityStore.set("id", id);
	}

	@Override
	public void setParentIXBRLElementId(String parentElementId) {
		entityStore.set("PARENT_IXBRL_ELEMENT_ID", parentElementId);
	}

	@Override
	public String getParentIXBRLElementId() {
		return entityStore.get("PARENT_IXBRL_ELEMENT_ID");
	}	

}
