/*
 * Holds an OCC aspect whose only property, the anyElements text, lives in the entity store under
 * that key. Neither dependency query looks at that text, so fragments never add variable or
 * custom-function references.
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.formula.OccFragmentsAspect;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

/**
 * OccFragmentsAspectImpl implements  @see OccFragmentsAspect
 * 
 * @see OccFragmentsAspect
 */
public class OccFragmentsAspectImpl extends AbstractOccAspectImpl
		implements
			OccFragmentsAspect {

	public OccFragmentsAspectImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public OccFragmentsAspectImpl(String storeType) {
		super(storeType);
	}

	/**
	 * Reads through getObject and casts, so a non-String value under this key would throw
	 * ClassCastException; the setter below only stores Strings.
	 */
	public String getAnyElements() {
		return (String) this.entityStore.getObject("anyElements");
	}

	public void setAnyElements(String anyElements) {
		this.entityStore.set("anyElements", anyElements);
	}

	public QName[] getDepedancyData(Map<String, String> namespaces) {
		return DependancyContainer.EMPTY_ARRAY;
	}

	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		return DependancyContainer.EMPTY_ARRAY;
	}
}
