/*
 * Closed definition node with abstract and merge flags, a list of RuleSets, and its own list of
 * AbstractAspect entries; both lists are set as a whole.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import com.valrotra.jCComponents.xbrldm.formula.AbstractAspect;

import java.util.List;

public interface RuleNode extends ClosedDefinitionNode {

	public boolean getAbstractValue();

	public void setAbstractValue(boolean isAbstract);

	public boolean getMerge();

	public void setMerge(boolean merge);

	public void setRuleSets(List<RuleSet> ruleSets);

	public List<RuleSet> getRuleSets();

	public void setAspects(List<AbstractAspect> unMappedAspects);

	public List<AbstractAspect> getAspects();

}
