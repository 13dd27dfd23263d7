/*
 * Walks the items of a page's slices in order. It keeps an index relative to the current slice and
 * moves to the next slice, with the index back at 0, whenever the current one has no item at that
 * index.
 */
package com.valrotra.jCComponents.util.book;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class PageIterator<I> implements Iterator<I> {

	private int index;
	private Iterator<BatchList<I>> batches = null;
	private BatchList<I> current = null;

	public PageIterator(Iterator<BatchList<I>> batches) {
		this(batches, 0);
	}

	public PageIterator(Iterator<BatchList<I>> batches, int startWith) {
		super();
		this.batches = batches;
		this.index = startWith;

		// Skips forward to the first slice that has an item at the starting index, loading each
		// slice it checks.
		while (batches.hasNext()) {
			this.current = batches.next();
			if (current.hasNext(index))
				break;
			index -= current.getSize();//size is count of elements present in the batch list
		}
	}

	private boolean isIterable() {
		if (current != null && current.hasNext(index))
			return true;

		while (batches.hasNext()) {
			setCurrent();
			if (current.hasNext(index))
				return true;
		}

		return false;
	}

	private void setCurrent() {
		index = 0;
		this.current = batches.next();
	}

	public boolean hasNext() {
		return isIterable();
	}

	public I next() {
		if (isIterable()) {
			I i = current.next(index);
			index++;
			return i;
		} else {
			throw new NoSuchElementException();
		}
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

}
