/*
 * Keeps a relation's type and value in entityStore under the keys "relation" and "relationValue",
 * and reads the type back by enum name.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.RelationEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.RelationModel;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

/**
 * RelationModel implementation class
 */
public class RelationModelImpl extends XBRLEntityImpl implements RelationModel {

	public RelationModelImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public RelationModelImpl(String storeType) {
		super(storeType);
	}

	/**
	 * This method sets the relation type.
	 */
	@Override
	public void setRelationType(RelationEnum relationEnum) {
		this.entityStore.set("relation", relationEnum);
	}

	/**
	 * This method generates relationEnum
	 */
	@Override
	public RelationEnum getRelationType() {
		// The setter stores the enum itself, but valueOf resolves the stored text, so that text
		// must match a RelationEnum constant name exactly or valueOf throws
		// IllegalArgumentException.
		return RelationEnum.valueOf(this.entityStore.get("relation"));
	}

	/**
	 * This method sets the relationValue
	 */
	@Override
	public void setRelationValue(String relationValue) {
		// The value is stored as given, with no parsing or check.
		this.entityStore.set("relationValue", relationValue);
	}

	/**
	 * This method generates relationValue
	 */
	@Override
	public String getRelationValue() {
		return this.entityStore.get("relationValue");
	}

}
