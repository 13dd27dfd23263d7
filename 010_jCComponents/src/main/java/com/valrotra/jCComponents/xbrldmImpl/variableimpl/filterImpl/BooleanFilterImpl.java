/*
 * Boolean filter whose only setting, its BooleanFilterEnum type, is kept in the entity store under
 * the key "BooleanFilterType".
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.BooleanFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.BooleanFilterEnum;

public class BooleanFilterImpl extends AbstractFilterImpl implements BooleanFilter {

	public BooleanFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public BooleanFilterImpl(String elementName) {
		super(elementName);
	}

	@Override
	public void setBooleanFilterType(BooleanFilterEnum type) {
		entityStore.set("BooleanFilterType", type);
	}

	@Override
	public BooleanFilterEnum getBooleanFilterType() {
		// The text read back is turned into the enum by constant name, so text that matches no
		// constant makes valueOf throw IllegalArgumentException.
		return BooleanFilterEnum.valueOf(entityStore.get("BooleanFilterType"));
	}

}
