/*
 * Holds a location tuple filter: a variable reference and a location string, both in the entity
 * store. Only the variable counts as a dependency; the location string is not scanned. No custom
 * functions are ever reported.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.LocationFilter;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

public class LocationFilterImpl extends AbstractTupleFilterImpl implements LocationFilter {

	public LocationFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public LocationFilterImpl(String storeType){
		super(storeType);
	}

	public void setVariable(QName variable) {
		this.entityStore.setQName("variable", variable);
	}

	public QName getVariable() {
		return this.entityStore.getQName("variable");
	}

	public void setLocation(String location) {
		this.entityStore.set("location", location);
	}
	
	public String getLocation() {
		return this.entityStore.get("location");
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		// A set variable gives a one-element array; otherwise the shared EMPTY_ARRAY is returned,
		// never null.
		if (this.getVariable()!=null) return new QName[]{this.getVariable()};
		return DependancyContainer.EMPTY_ARRAY;
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		return DependancyContainer.EMPTY_ARRAY;
	}

}
