/*
 * Holds an instant-duration period filter: a variable reference and a boundary, both kept in the
 * entity store. The only dependency it reports is that variable. It never reports custom
 * functions, since it holds no expression to scan.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.BoundaryEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.InstantDurationFilter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

public class InstantDurationFilterImpl extends AbstractPeriodFilterImpl implements InstantDurationFilter {

	public InstantDurationFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public InstantDurationFilterImpl(String storeType){
		super(storeType);
	}

	public void setVariable(QName variable) {
		this.entityStore.setQName("variable", variable);
	}

	public QName getVariable() {
		return this.entityStore.getQName("variable");
	}

	public void setBoundary(BoundaryEnum boundary) {
		this.entityStore.set("boundary", boundary);
	}

	public BoundaryEnum getBoundary() {
		// Converts the stored text back by enum constant name. Enum.valueOf throws when the name
		// is missing or unknown, so setBoundary must have stored a BoundaryEnum value first.
		return BoundaryEnum.valueOf(
		        this.entityStore.get("boundary"));
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		// A set variable gives a one-element array; otherwise the shared empty array is returned.
		if (getVariable()!=null) return new QName[]{getVariable()};
		return DependancyContainer.EMPTY_ARRAY;
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		return DependancyContainer.EMPTY_ARRAY;
	}

}
