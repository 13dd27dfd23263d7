/*
 * Stores a period aspect's start, end, value, forever and period-type settings in the entity
 * store, one key per property. The period type chooses which stored expressions are scanned for
 * dependencies: an instant uses value, a duration uses start then end, and any other type or no
 * type gives nothing. Both dependency queries follow the same branching and differ only in whether
 * they collect variable or custom function names.
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.formula.PeriodAspect;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.PeriodTypeEnum;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * PeriodAspectImpl implements  @see PeriodAspect
 * 
 * @see PeriodAspect
 */
public class PeriodAspectImpl extends AbstractAspectImpl
		implements
			PeriodAspect {
	private static final long serialVersionUID = 1L;

	public PeriodAspectImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public PeriodAspectImpl(String storeType) {
		super(storeType);
	}

	public void setStart(String start) {
		this.entityStore.set("start", start);

	}

	public void setEnd(String end) {
		this.entityStore.set("end", end);
	}

	public void setValue(String value) {
		this.entityStore.set("value", value);
	}

	public String getStart() {
		return this.entityStore.get("start");
	}

	public String getEnd() {
		return this.entityStore.get("end");
	}

	public String getValue() {
		return this.entityStore.get("value");
	}

	public void setForever(String forever) {
		this.entityStore.set("forever", forever);
	}

	public String getForever() {
		return this.entityStore.get("forever");
	}

	/**
	 * Stored under the key PeriodTypeEnum; getPeriodType reads the same key back as a String and
	 * converts it by constant name.
	 */
	public void setPeriodType(PeriodTypeEnum peridType) {
		this.entityStore.set("PeriodTypeEnum", peridType);
	}

	public PeriodTypeEnum getPeriodType() {
		// An unset type returns null, which sends both dependency queries to an empty result; a
		// stored name that matches no constant makes valueOf throw IllegalArgumentException.
		if (this.entityStore.get("PeriodTypeEnum") != null)
			return PeriodTypeEnum.valueOf((String) this.entityStore
					.get("PeriodTypeEnum"));

		return null;
	}

	public Aspect getAspect() {

		return Aspect.PERIOD;
	}

	public QName[] getDepedancyData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);
		// Putting the enum constant on the left of == keeps a null period type from throwing; it
		// just matches neither branch.
		if (PeriodTypeEnum.instant == this.getPeriodType()) {
			QName[] temp = DependancyContainer.TestVariables.getVariables(
					this.getValue(), namespaces);
			if (temp.length > 0) {
				list.addAll(Arrays.asList(temp));
			}

		} else {
			if (PeriodTypeEnum.duration == this.getPeriodType()) {
				// Start results are added before end results and duplicates are not removed, so if
				// both expressions reference the same variable, the returned array holds it twice.
				QName[] temp = DependancyContainer.TestVariables.getVariables(
						this.getStart(), namespaces);
				if (temp.length > 0) {
					list.addAll(Arrays.asList(temp));
				}

				temp = DependancyContainer.TestVariables.getVariables(
						this.getEnd(), namespaces);

				if (temp.length > 0) {
					list.addAll(Arrays.asList(temp));
				}

			}
		}

		return list.toArray(new QName[list.size()]);
	}

	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {

		List<QName> list = new ArrayList<QName>(1);
		if (PeriodTypeEnum.instant == this.getPeriodType()) {
			QName[] temp = DependancyContainer.TestVariables
					.getCustomFunctionNames(this.getValue(), namespaces);
			if (temp.length > 0) {
				list.addAll(Arrays.asList(temp));
			}

		} else {
			if (PeriodTypeEnum.duration == this.getPeriodType()) {
				QName[] temp = DependancyContainer.TestVariables
						.getCustomFunctionNames(this.getStart(), namespaces);
				if (temp.length > 0) {
					list.addAll(Arrays.asList(temp));
				}

				temp = DependancyContainer.TestVariables
						.getCustomFunctionNames(this.getEnd(), namespaces);

				if (temp.length > 0) {
					list.addAll(Arrays.asList(temp));
				}

			}
		}

		return list.toArray(new QName[list.size()]);
	}
}
