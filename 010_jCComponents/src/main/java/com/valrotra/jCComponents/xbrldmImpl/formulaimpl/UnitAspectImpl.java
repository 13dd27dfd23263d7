/*
 * Represents a unit aspect: the augment flag lives in the entity store, while the list of unit
 * types is kept in a plain field on this object. Dependency queries delegate to each unit type in
 * list order and join their results.
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.formula.UnitAspect;
import com.valrotra.jCComponents.xbrldm.formula.UnitType;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * UnitAspectImpl implements  @see UnitAspect
 * 
 * @see UnitAspect
 */
public class UnitAspectImpl extends AbstractAspectImpl implements UnitAspect {
	/**
	 * Not written to the entity store, so it holds only what setUnitTypes last assigned; the
	 * caller's list reference is kept, not copied.
	 */
	private List<UnitType> unitTypeList = null;
	private static final long serialVersionUID = 1L;

	public UnitAspectImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public UnitAspectImpl(String storeType) {
		super(storeType);
	}

	public void setAugment(boolean augment) {
		this.entityStore.set("augment", augment);
	}

	/**
	 * Defaults to true: a missing entry or the string "true" gives true, anything else gives
	 * false.
	 */
	public boolean getAugment() {
		return (this.entityStore.get("augment") == null || this.entityStore
				.get("augment").equals("true")) ? true : false;
	}

	public void setUnitTypes(List<UnitType> unitTypes) {
		unitTypeList = unitTypes;
	}

	public List<UnitType> getUnitTypes() {
		return unitTypeList;
	}

	public Aspect getAspect() {
		return Aspect.UNIT;
	}

	public QName[] getDepedancyData(Map<String, String> namespaces) {

		List<QName> list = new ArrayList<QName>(1);
		// Requires setUnitTypes to have been called with a non-null list, because iterating a null
		// list throws NullPointerException; an empty list gives an empty array.
		for (UnitType unitType : this.getUnitTypes()) {
			QName[] temp = unitType.getDepedancyData(namespaces);
			if (temp.length > 0) {
				list.addAll(Arrays.asList(temp));
			}
		}
		return list.toArray(new QName[list.size()]);
	}

	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);
		for (UnitType unitType : this.getUnitTypes()) {
			QName[] temp = unitType.getDepedancyCustFunData(namespaces);
			if (temp.length > 0) {
				list.addAll(Arrays.asList(temp));
			}
		}
		return list.toArray(new QName[list.size()]);
	}
}
