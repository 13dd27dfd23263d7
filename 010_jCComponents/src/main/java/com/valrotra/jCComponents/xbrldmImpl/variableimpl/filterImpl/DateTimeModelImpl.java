/*
 * Holds a date string and a time string, both kept as given in the entity store under the keys
 * "date" and "time". Nothing here parses or checks them.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DateTimeModel;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class DateTimeModelImpl extends XBRLEntityImpl implements DateTimeModel {

	public DateTimeModelImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public DateTimeModelImpl(String storeType) {
		super(storeType);
	}

	public void setDate(String date) {
		this.entityStore.set("date", date);
	}

	public String getDate() {
		return this.entityStore.get("date");
	}

	public void setTime(String time) {
		this.entityStore.set("time", time);
	}

	public String getTime() {
		return this.entityStore.get("time");
	}
}
