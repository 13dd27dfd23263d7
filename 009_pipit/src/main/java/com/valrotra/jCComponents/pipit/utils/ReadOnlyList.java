/*
 * Copies an array into an ArrayList in the same order, then throws UnsupportedOperationException
 * from clone and from each overridden method that changes contents, so reads such as get and size
 * work as they do in ArrayList.
 */
package com.valrotra.jCComponents.pipit.utils;

import java.util.ArrayList;
import java.util.Collection;

public class ReadOnlyList<T> extends ArrayList<T> {

	private static final long serialVersionUID = -2571504099247941241L;

	public ReadOnlyList(T[] t) {
		// Sizing the list to t.length means the backing array does not grow during the copy; a
		// null array throws NullPointerException here.
		super(t.length);
		for (int i = 0; i < t.length; i++) {
			// super.add is required because this class's add(T) throws.
			super.add(t[i]);
		}
	}

	@Override
	public Object clone() {
		throw new UnsupportedOperationException("Read-Only List");
	}

	@Override
	public T set(int index, T element) {
		throw new UnsupportedOperationException("Read-Only List");
	}

	@Override
	public boolean add(T e) {
		throw new UnsupportedOperationException("Read-Only List");
	}

	@Override
	public void add(int index, T element) {
		throw new UnsupportedOperationException("Read-Only List");
	}

	@Override
	public T remove(int index) {
		throw new UnsupportedOperationException("Read-Only List");
	}

	@Override
	public boolean remove(Object o) {
		throw new UnsupportedOperationException("Read-Only List");
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException("Read-Only List");
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		throw new UnsupportedOperationException("Read-Only List");
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> c) {
		throw new UnsupportedOperationException("Read-Only List");
	}

	@Override
	protected void removeRange(int fromIndex, int toIndex) {
		// ArrayList reaches removeRange when a subList is cleared, so overriding it makes that
		// path throw as well.
		throw new UnsupportedOperationException("Read-Only List");
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		throw new UnsupportedOperationException("Read-Only List");
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		throw new UnsupportedOperationException("Read-Only List");
	}

}
