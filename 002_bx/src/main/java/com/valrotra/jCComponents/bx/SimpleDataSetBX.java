/*
 * A result of one item, made from an item that is already at hand rather than from a query.
 */
package com.valrotra.jCComponents.bx;

import com.valrotra.jCComponents.xprocessor.Data;
import com.valrotra.jCComponents.xprocessor.DataSet;

import java.util.Collection;
import java.util.Collections;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.basex.query.QueryException;
import org.basex.query.value.item.Item;

/**
 * Wraps one Data item as a result of exactly one item. hasNext is true until next has been called
 * once, and reset makes the item readable again. The value and the serialized text both come from
 * the wrapped data: a BaseX Item is turned into its Java value or its own serialization, and any
 * other object is used as it is.
 */
public class SimpleDataSetBX implements DataSet {

	private static final Logger LOGGER = LogManager.getLogger(SimpleDataSetBX.class);

	private final Data data;

	/**
	 * The only changing state: next sets it and reset clears it, so hasNext answers true once
	 * between resets.
	 */
	private boolean read = false;

	public SimpleDataSetBX(Data data) {
		this.data = data;
	}

	@Override
	public boolean hasNext() {
		return !read;
	}

	@Override
	public Data next() {
		read = true;
		return data;
	}

	@Override
	public void release() {
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void render() {
		LOGGER.info(serialize());
	}

	@Override
	public void reset() {
		read = false;
	}

	@Override
	public Object getBinding() {
		return data.getData();
	}

	@Override
	public void bindAsGroup(boolean isGroup) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public <X> X getValue() {
		Object o = data.getData();
		try {
			// A QueryException from toJava is logged and yields null instead of being thrown.
			return (X) (o instanceof Item ? ((Item) o).toJava() : o);
		} catch (QueryException e) {
			LOGGER.error(e, e);
			return null;
		}
	}

	@Override
	public <X> Collection<X> getValues() {
		// Holds one element, which is null when the conversion above failed.
		return Collections.singletonList(this.<X>getValue());
	}

	@Override
	public DataSet clone() {
		// Shares the same Data but starts unread, whatever this set's read flag is.
		return new SimpleDataSetBX(data);
	}

	@Override
	public long getSize() {
		return 1;
	}

	@Override
	public void queryPlan() {
	}

	@Override
	public boolean isBindableAsGroup() {
		return false;
	}

	@Override
	public String serialize() {
		Object o = data.getData();
		try {
			// Data that is not an Item, null included, goes through String.valueOf, so null gives
			// "null".
			return o instanceof Item ? ((Item) o).serialize().toString() : String.valueOf(o);
		} catch (Exception e) {
			LOGGER.error(e, e);
			throw new IllegalStateException(e);
		}
	}
}
