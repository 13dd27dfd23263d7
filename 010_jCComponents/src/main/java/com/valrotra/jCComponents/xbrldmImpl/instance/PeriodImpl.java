/*
 * Keeps a period's type and dates as strings in the AbstractEntityStore store, under periodType,
 * instantDate, startDate and endDate. Values are stored exactly as given. No date is parsed, and
 * nothing checks that the period type matches which dates are filled. Setting an instant date does
 * not clear the start or end dates, and the reverse also holds, so stale keys remain until
 * overwritten.
 */
package com.valrotra.jCComponents.xbrldmImpl.instance;

import com.valrotra.jCComponents.xbrldm.instance.Period;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.store.AbstractEntityStore;

/**
 * This class is having the implementations of all the methods of Period
 * 
 */
public class PeriodImpl extends AbstractEntityStore implements Period {

	public PeriodImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public PeriodImpl(String storeType) {
		super(storeType);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Period#getInstantDate()
	 */
	@Override
	public String getInstantDate() {
		// Returns whatever get yields for instantDate, even when start and end dates are also
		// present.
		return entityStore.get("instantDate");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Period#getStartDate()
	 */
	@Override
	public String getStartDate() {
		return entityStore.get("startDate");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Period#getEndDate()
	 */
	@Override
	public String getEndDate() {
		return entityStore.get("endDate");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Period#setStartDate(java.lang.String)
	 */
	@Override
	public void setStartDate(String startDate) {
		entityStore.set("startDate", startDate);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Period#setEndDate(java.lang.String)
	 */
	@Override
	public void setEndDate(String endDate) {
		// Nothing here compares the end date with the start date or checks its format.
		entityStore.set("endDate", endDate);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Period#setInstantDate(java.lang.String)
	 */
	@Override
	public void setInstantDate(String instantDate) {
		entityStore.set("instantDate", instantDate);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Period#getPeriodType()
	 */
	@Override
	public String getPeriodType() {
		return entityStore.get("periodType");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Period#setPeriodType(java.lang.String)
	 */
	@Override
	public void setPeriodType(String periodType) {
		// Stored as free text; the getters above do not consult it when returning dates.
		entityStore.set("periodType", periodType);
	}
}
