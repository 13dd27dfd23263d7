/*
 * Custom aspect that adds no stored properties of its own beyond the inherited source. It reports
 * no dependencies at all: both dependency methods return DependancyContainer.EMPTY_ARRAY without
 * looking at any stored text.
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.formula.CustomAspect;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

public class CustomAspectImpl extends AbstractAspectImpl implements CustomAspect {

	/**
	 * This constructor accepts {@link EntityStore} and creates {@link CustomAspectImpl}
	 * 
	 * @param entityStore
	 *            Store holding the entity data
	 */
	public CustomAspectImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * This constructor accepts a store type and creates {@link CustomAspectImpl}.
	 * 
	 * @param storeType
	 *            Type of the entity store
	 */
	public CustomAspectImpl(String storeType) {
		super(storeType);
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		// Nothing is parsed here, so every call returns that same static array object rather than
		// a new one.
		return DependancyContainer.EMPTY_ARRAY;
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		return DependancyContainer.EMPTY_ARRAY;
	}

}
