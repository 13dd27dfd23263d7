package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.PeriodDateTimeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.PeriodEnum;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Implementation class for PeriodDateTimeFilter interface.
 * Properties required for PeriodDateTimeFilter included here. 
 */
public class PeriodDateTimeFilterImpl extends AbstractPeriodFilterImpl
		implements PeriodDateTimeFilter {
	private static final long serialVersionUID = 1L;

	public PeriodDateTimeFilterImpl(final EntityStore entityStore) {
		super(entityStore);
	}

	public PeriodDateTimeFilterImpl(final String storeType) {
		super(storeType);
	}

	/**
	 * method to set the type. 
	 */
	@Override
	public void setPeriodDateTimeType(final PeriodEnum periodDateTimeType) {
		this.entityStore.set("PeriodType", periodDateTimeType);
	}

	@Override
	public PeriodEnum getPeriodDateTimeType() {
		return PeriodEnum.valueOf(entityStore.get("PeriodType"));
	}

	/**
	 * This method sets the date value.
	 */
	@Override
	public void setDate(final String val) {
		this.entityStore.set("date", val);
	}

	/** This method generates date value **/
	@Override
	public String getDate() {
		return this.entityStore.get("date");
	}

	/**
	 * This method sets the time value.
	 */
	@Override
	public void setTime(final String val) {
		this.entityStore.set("time", val);
	}

	/** This method generates time value **/
	@Override
	public String getTime() {
		return this.entityStore.get("time");
	}

	/**
	 * This method generates the array of QNames of all the dependent variables from the expressions. 
	 */
	@Override
	public QName[] getDepedancyData(final Map<String, String> namespaces) {

		final List<QName> list = new ArrayList<QName>(1);

		if (null != getDate()) {
			final QName[] temp = DependancyContainer.TestVariables.getVariables(
					getDate(), namespaces);
			if (temp.length > 0) {
				list.addAll(Arrays.asList(temp));
			}
		}

		if (null != getTime()) {
			final QName[] temp1 = DependancyContainer.TestVariables
					.getVariables(getTime(), namespaces);
			if (temp1.length > 0) {
				list.addAll(Arrays.asList(temp1));
			}
		}

		return list.toArray(new QName[list.size()]);
	}

	/**
	 * This method generates the array of custom function name dependencies from the expressions
	 */
	@Override
	public QName[] getDepedancyCustFunData(final Map<String, String> namespaces) {

		final List<QName> list = new ArrayList<QName>(1);

		if (null != getDate()) {
			final QName[] temp = DependancyContainer.TestVariables
					.getCustomFunctionNames(getDate(), namespaces);
			if (temp.length > 0) {
				list.addAll(Arrays.asList(temp));
			}
		}

		if (null != getTime()) {
			final QName[] temp1 = DependancyContainer.TestVariables
					.getCustomFunctionNames(getTime(), namespaces);
			if (temp1.length > 0) {
				list.addAll(Arrays.asList(temp1));
			}
		}

		return list.toArray(new QName[list.size()]);
	}

}
