/*
 * Rule set entity with a tag kept in the entity store and a list of aspects kept in a plain field
 * on the object.
 */
package com.valrotra.jCComponents.xbrldmImpl.tbldmimpl;

import com.valrotra.jCComponents.xbrldm.formula.AbstractAspect;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.RuleSet;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

import java.util.List;

public class RuleSetImpl extends XBRLEntityImpl implements RuleSet {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setAspects is called. The list passed in is stored as given, so later changes to
	 * it show through getAspects.
	 */
	private List<AbstractAspect> abstractAspects = null;

	public RuleSetImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public RuleSetImpl(String storeType) {
		super(storeType);
	}

	public String getTag() {
		return (entityStore.get("tag"));
	}

	public void setTag(String tag) {
		entityStore.set("tag", tag);
	}

	public void setAspects(List<AbstractAspect> formulaAbstractAspects) {
		this.abstractAspects = formulaAbstractAspects;
	}

	public List<AbstractAspect> getAspects() {
		return abstractAspects;
	}
}
