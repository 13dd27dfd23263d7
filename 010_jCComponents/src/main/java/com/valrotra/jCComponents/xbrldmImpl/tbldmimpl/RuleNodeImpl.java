/*
 * Rule node that adds two kinds of data to the closed definition node base. The abstract and merge
 * flags are kept in the entity store. The rule sets and aspects are kept in plain fields that
 * start as null.
 */
package com.valrotra.jCComponents.xbrldmImpl.tbldmimpl;

import com.valrotra.jCComponents.xbrldm.formula.AbstractAspect;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.RuleNode;
import com.valrotra.jCComponents.xbrldm.tbldm.RuleSet;

import java.util.List;

public class RuleNodeImpl extends ClosedDefinitionNodeImpl implements RuleNode {

	private List<AbstractAspect> abstractAspects = null;
	private List<RuleSet> ruleSets = null;
	private static final long serialVersionUID = 1L;

	public RuleNodeImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public RuleNodeImpl(String storeType) {
		super(storeType);
	}

	public boolean getAbstractValue() {
		// This calls equals on the stored value, so a value must be stored under "abstract" before
		// it is read. Any text other than "true" gives false.
		return entityStore.get("abstract").equals("true");
	}

	public void setAbstractValue(boolean abstractValue) {
		entityStore.set("abstract", abstractValue);
	}

	public boolean getMerge() {
		// Same precondition as getAbstractValue, here for the "merge" key.
		return entityStore.get("merge").equals("true");
	}

	public void setMerge(boolean merge) {
		entityStore.set("merge", merge);
	}

	public void setRuleSets(List<RuleSet> ruleSets) {
		this.ruleSets = ruleSets;
	}

	public List<RuleSet> getRuleSets() {
		return ruleSets;
	}

	public void setAspects(List<AbstractAspect> abstractAspects) {
		this.abstractAspects = abstractAspects;
	}

	public List<AbstractAspect> getAspects() {
		return abstractAspects;
	}

}
