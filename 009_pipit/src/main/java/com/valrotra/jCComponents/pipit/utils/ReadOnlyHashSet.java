/*
 * Fills a HashSet from an array or a List while it is being built, then throws
 * UnsupportedOperationException from add, remove, clear, clone and the bulk add, remove and retain
 * methods.
 */
package com.valrotra.jCComponents.pipit.utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ReadOnlyHashSet<T> extends HashSet<T> {

	public ReadOnlyHashSet(T[] t) {
		super();
		for (T e : t) {
			// super.add goes around the add that throws; duplicates collapse, so {x,x,y} gives a
			// set of size 2.
			super.add(e);
		}
	}

	public ReadOnlyHashSet(List<T> t) {
		super();
		for (T e : t) {
			// Same copy for a List; a null argument to either constructor throws
			// NullPointerException in the loop.
			super.add(e);
		}
	}

	@Override
	public boolean add(T e) {

		throw new UnsupportedOperationException("Read-Only Set");

	}

	@Override
	public boolean remove(Object o) {
		throw new UnsupportedOperationException("Read-Only Set");
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException("Read-Only Set");
	}

	@Override
	public Object clone() {
		throw new UnsupportedOperationException("Read-Only Set");
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		throw new UnsupportedOperationException("Read-Only Set");
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		throw new UnsupportedOperationException("Read-Only Set");
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		throw new UnsupportedOperationException("Read-Only Set");
	}

}
