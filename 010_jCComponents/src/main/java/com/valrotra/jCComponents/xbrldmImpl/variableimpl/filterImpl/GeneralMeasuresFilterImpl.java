/*
 * Stores a general measures unit filter's test expression in the entity store under "test". Unlike
 * the general and identifier filters, it declares no dependency methods of its own.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.GeneralMeasuresFilter;

public class GeneralMeasuresFilterImpl extends AbstractUnitFilterImpl implements GeneralMeasuresFilter {

	public GeneralMeasuresFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public GeneralMeasuresFilterImpl(String storeType){
		super(storeType);
	}

	public void setTest(String test) {
		this.entityStore.set("test", test);
	}

	public String getTest() {
		return this.entityStore.get("test");
	}

}
