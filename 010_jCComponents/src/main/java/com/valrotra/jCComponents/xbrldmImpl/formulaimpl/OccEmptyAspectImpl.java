/*
 * Represents an OCC aspect with no content, so both dependency queries report nothing; the
 * constructors only pass the entity store or store type on to the abstract OCC base.
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.formula.OccEmptyAspect;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

/** 
 *  OccEmptyAspectImpl implements  @see OccEmptyAspect
 *  @see OccEmptyAspect
 */
public class OccEmptyAspectImpl extends AbstractOccAspectImpl
		implements
			OccEmptyAspect {

	public OccEmptyAspectImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public OccEmptyAspectImpl(String storeType) {
		super(storeType);
	}

	/**
	 * No variable or custom function can be referenced, so the shared zero-length array is
	 * returned rather than a new one on each call.
	 */
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		return DependancyContainer.EMPTY_ARRAY;
	}

	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		return DependancyContainer.EMPTY_ARRAY;
	}
}
