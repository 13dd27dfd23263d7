package com.valrotra.jCComponents.util;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An Iterator that goes through several iterators. Once the first Iterator
 * is exhausted, it moves onto the next one and so on till the last one.
 * @param <I>
 */
public class QueueIterator<I> implements Iterator<I> {

	private Iterator<Iterator<I>> iterators = null;

	private Iterator<I> current = null;

	public QueueIterator(Iterator<Iterator<I>> iterators) {
		this.iterators = iterators;
		if (this.iterators.hasNext()) {
			setCurrent();
		} else {
			current = Collections.<I> emptyList().iterator();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasNext() {
		return isIterable();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public I next() {
		if (!isIterable()) {
			throw new NoSuchElementException();
		}
		return current.next();
	}

	/**
	 * 
	 * @return true if this iterator can be iterated
	 */
	private boolean isIterable() {
		if (current.hasNext()) {
			return true;
		}
		while (iterators.hasNext()) {
			setCurrent();
			if (current.hasNext()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	private void setCurrent() {
		current = iterators.next();
	}

}
