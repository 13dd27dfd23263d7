/*
 * A result that is bound to a query as a group: it passes every call on to the result it wraps
 * and tells that it is bindable as a group.
 */
package com.valrotra.jCComponents.bx;

import com.valrotra.jCComponents.xprocessor.Data;
import com.valrotra.jCComponents.xprocessor.DataSet;

import java.util.Collection;

public class DataSetBXBAS implements DataSet {

	private final DataSet dataSet;

	public DataSetBXBAS(DataSet dataSet) {
		this.dataSet = dataSet;
	}

	@Override
	public boolean hasNext() {
		return dataSet.hasNext();
	}

	@Override
	public Data next() {
		return dataSet.next();
	}

	@Override
	public void release() {
		dataSet.release();
	}

	@Override
	public boolean isEmpty() {
		return dataSet.isEmpty();
	}

	@Override
	public void render() {
		dataSet.render();
	}

	@Override
	public void reset() {
		dataSet.reset();
	}

	@Override
	public Object getBinding() {
		return dataSet.getBinding();
	}

	@Override
	public void bindAsGroup(boolean isGroup) {
		dataSet.bindAsGroup(isGroup);
	}

	@Override
	public <X> X getValue() {
		return dataSet.getValue();
	}

	@Override
	public <X> Collection<X> getValues() {
		return dataSet.getValues();
	}

	@Override
	public DataSet clone() {
		return new DataSetBXBAS(dataSet.clone());
	}

	@Override
	public long getSize() {
		return dataSet.getSize();
	}

	@Override
	public void queryPlan() {
		dataSet.queryPlan();
	}

	@Override
	public boolean isBindableAsGroup() {
		return true;
	}

	@Override
	public String serialize() {
		return dataSet.serialize();
	}
}
