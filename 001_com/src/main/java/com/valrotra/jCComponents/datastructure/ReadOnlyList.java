/*
 * Array list filled once by one of three constructors, after which set, add, remove, clear, the
 * addAll variants, removeRange, removeAll, retainAll and clone throw
 * UnsupportedOperationException.
 */
package com.valrotra.jCComponents.datastructure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ReadOnlyList<T> extends ArrayList<T> {

	private static final long serialVersionUID = -2571504099247941241L;

	public ReadOnlyList(final T elements[]) {
		super(elements.length);
		// Calls super.add because this class's add throws; the capacity was sized to the array
		// length above.
		for (int i = 0; i < elements.length; i++)
			super.add(elements[i]);
	}

	/**
	 * Flattens nested lists in order, e.g. [[a, b], [c]] becomes [a, b, c]; super.addAll bypasses
	 * the throwing override, and an empty outer list gives an empty result.
	 */
	public ReadOnlyList(List<List<T>> list) {
		for (int i = 0; i < list.size(); i++)
			super.addAll(list.get(i));
	}

	/**
	 * Copies the collection's elements in its iteration order through the ArrayList copy
	 * constructor.
	 */
	public ReadOnlyList(Collection<T> collection) {
		super(collection);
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
