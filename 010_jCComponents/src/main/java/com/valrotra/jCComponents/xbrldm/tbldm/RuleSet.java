/*
 * Entity grouping AbstractAspect entries under a string tag; the aspect list is set and read as a
 * whole.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.formula.AbstractAspect;

import java.util.List;

public interface RuleSet extends XBRLEntity {

	public String getTag();

	public void setTag(String tag);

	public void setAspects(List<AbstractAspect> unMappedAspects);

	public List<AbstractAspect> getAspects();

}
