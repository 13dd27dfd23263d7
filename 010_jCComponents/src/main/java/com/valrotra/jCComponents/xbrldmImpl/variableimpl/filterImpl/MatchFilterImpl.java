/*
 * Holds a match filter: the variable whose fact is matched, a dimension, the aspect to match and a
 * matchAny string, all in the entity store. Only the variable counts as a dependency, and custom
 * functions are never reported.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.MatchFilter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

public class MatchFilterImpl extends AbstractFilterImpl implements MatchFilter  {

	public MatchFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public MatchFilterImpl(String storeType){
		super(storeType);
	}

	public void setVariable(QName variable) {
		this.entityStore.setQName("variable", variable);
	}

	public QName getVariable() {
		return this.entityStore.getQName("variable");
	}

	@Override
	public void setDimension(QName dimension) {
		this.entityStore.setQName("dimension",dimension);
		
	}

	@Override
	public QName getDimension() {
		return this.entityStore.getQName("dimension");
	}

	@Override
	public void setMatchFilterType(Aspect aspect) {
		this.entityStore.set("MatchFilter", aspect);
	}

	@Override
	public Aspect getMatchFilterType() {
		// Rebuilds the aspect from its stored name with Aspect.valueOf. That call throws when the
		// name is missing or unknown, so setMatchFilterType must have run first.
		return Aspect.valueOf(this.entityStore.get("MatchFilter"));
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		if (getVariable()!=null) return new QName[]{getVariable()};
		return DependancyContainer.EMPTY_ARRAY;
	}

	@Override
	public void setMatchAnyAttr(String matchAny) {
		// Stored as the raw string given; nothing here turns it into a boolean.
		this.entityStore.set("matchAny", matchAny);
	}

	@Override
	public String getMatchAnyAttr() {
		return this.entityStore.get("matchAny");

	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		return DependancyContainer.EMPTY_ARRAY;
	}

}
