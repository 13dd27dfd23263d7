/*
 * Describes one unit entry: its type, a measure expression and a source QName, all kept in the
 * entity store. Dependencies are read only from the measure text, and the scanner's arrays are
 * returned as they are, without copying.
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.formula.UnitType;
import com.valrotra.jCComponents.xbrldm.formula.UnitTypeEnum;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

import java.util.Map;

/** 
 *  UnitTypeImpl implements  @see UnitType
 *  @see UnitType
 */
public class UnitTypeImpl extends XBRLEntityImpl implements UnitType {

	public UnitTypeImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public UnitTypeImpl(String storeType) {
		super(storeType);
	}

	public void setType(UnitTypeEnum unitTypeEnum) {
		this.entityStore.set("unitTypeEnum", unitTypeEnum);
	}

	public void setMeasure(String measure) {
		this.entityStore.set("measure", measure);
	}

	/**
	 * Stored through setQName, which pairs with getQName below, rather than the plain set used for
	 * the other properties.
	 */
	public void setSource(QName source) {
		this.entityStore.setQName("source", source);

	}

	public UnitTypeEnum getType() {
		// The type is read back as a String and mapped to a constant by name, so a null stored
		// value makes valueOf throw NullPointerException and an unknown name throws
		// IllegalArgumentException.
		return UnitTypeEnum.valueOf((String) this.entityStore
				.get("unitTypeEnum"));
	}

	public String getMeasure() {
		return this.entityStore.get("measure");
	}

	public QName getSource() {

		return this.entityStore.getQName("source");
	}

	public QName[] getDepedancyData(Map<String, String> namespaces) {
		QName[] temp = DependancyContainer.TestVariables.getVariables(
				this.getMeasure(), namespaces);
		return temp;
	}

	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		QName[] temp = DependancyContainer.TestVariables
				.getCustomFunctionNames(this.getMeasure(), namespaces);
		return temp;
	}

}
