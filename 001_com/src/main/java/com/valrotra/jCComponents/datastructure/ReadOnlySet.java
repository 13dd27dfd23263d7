/*
 * Set filled once by its constructor, keeping the collection's iteration order; every change
 * afterwards throws UnsupportedOperationException.
 */
package com.valrotra.jCComponents.datastructure;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class ReadOnlySet<T> extends AbstractSet<T> {

	private final Set<T> elements;

	public ReadOnlySet(Collection<? extends T> collection) {
		elements = Collections.unmodifiableSet(new LinkedHashSet<T>(collection));
	}

	@Override
	public Iterator<T> iterator() {
		return elements.iterator();
	}

	@Override
	public int size() {
		return elements.size();
	}

	@Override
	public boolean contains(Object o) {
		return elements.contains(o);
	}
}
