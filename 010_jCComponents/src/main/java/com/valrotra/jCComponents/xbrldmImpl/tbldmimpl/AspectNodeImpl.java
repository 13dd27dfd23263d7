/*
 * Keeps an aspect node's aspect type, QName value and unreported-value flag in the entity store.
 * These sit on top of the tag selector inherited from the definition node base.
 */
package com.valrotra.jCComponents.xbrldmImpl.tbldmimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.AspectNode;
import com.valrotra.jCComponents.xbrldm.tbldm.AspectTypeEnum;
import com.valrotra.jCComponents.xbrldm.xml.QName;

public class AspectNodeImpl extends DefinitionNodeImpl implements AspectNode {

	public AspectNodeImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public AspectNodeImpl(String storeType) {
		super(storeType);
	}

	public void setAspectType(AspectTypeEnum aspectType) {
		entityStore.set("aspectType", aspectType);

	}

	public AspectTypeEnum getAspectType() {
		// Enum valueOf needs the stored text to be an exact constant name. A missing value throws
		// NullPointerException, and unknown text throws IllegalArgumentException.
		return AspectTypeEnum.valueOf((entityStore.get("aspectType")));
	}

	public void setValue(QName value) {
		entityStore.setQName("value", value);

	}

	public QName getValue() {
		return entityStore.getQName("value");
	}

	public void setIncludeUnreportedValue(boolean includeUnreportedValue) {
		entityStore.set("includeUnreportedValue", includeUnreportedValue);

	}

	public boolean getIncludeUnreportedValue() {
		// A missing value, or any text other than exactly "true", reads as false.
		return "true".equals(entityStore.get("includeUnreportedValue"));
	}

}
