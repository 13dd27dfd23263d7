package com.valrotra.jCComponents.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An Iterator that fetches its elements batch by batch from a
 * {@link BatchExtractor}. Once a batch is exhausted, the next one is fetched.
 * @param <I>
 */
public class BatchIteratorImpl<I> implements BatchIterator<I> {
	
	private BatchExtractor batchExtractor = null;
	
	private int batchSize;

	private int startIndex = 0;

	private int batchMonitor = 0;

	private static final int DEFAULT_BATCH_SIZE = 10000;

	private Iterator<I> iterator = null;

	private final String iteratorType;

	private boolean stopIteration = false;

	private Batch<I> batch = null;

	public BatchIteratorImpl(String iteratorType, BatchExtractor batchExtractor) {
		this(iteratorType, batchExtractor, DEFAULT_BATCH_SIZE, 0);
	}
	
	public BatchIteratorImpl(String iteratorType, BatchExtractor batchExtractor, int startIndex) {
		this(iteratorType, batchExtractor, DEFAULT_BATCH_SIZE, startIndex);
	}

	public BatchIteratorImpl(int batchSize, String iteratorType, BatchExtractor batchExtractor) {
		this(iteratorType, batchExtractor, batchSize, 0);
	}
	
	public BatchIteratorImpl(String iteratorType, BatchExtractor batchExtractor, int batchSize, int startIndex) {
		this.iteratorType = iteratorType;
		this.startIndex = startIndex;
		setBatchSize(batchSize);
		setBatchExtractor(batchExtractor);
	}

	/**
	 * @return the iteratorType
	 */
	public String getIteratorType() {
		return iteratorType;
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

		if (!batch.noBatches()) {
			batchMonitor++;
		}
		return iterator.next();
	}

	/**
	 * 
	 * @return true if this iterator can be iterated
	 */
	private boolean isIterable() {
		if (!stopIteration) {
			if (iterator == null || !iterator.hasNext()) {
				if (iterator != null && !iterator.hasNext() && batchMonitor < batchSize) {
					stopIteration = true;
					return false;
				}
				// fetch next batch
				batch = batchExtractor.getBatch(startIndex, getBatchSize(), iteratorType);
				iterator = batch.getIterator();
				startIndex += batchSize;
				batchMonitor = 0;
				stopIteration = (iterator == null || !iterator.hasNext());
			}
		}
		return !stopIteration;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	/**
	 * @param batchSize
	 *            the batchSize to set
	 */
	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}

	/**
	 * @return the batchSize
	 */
	public int getBatchSize() {
		return batchSize;
	}

	/**
	 * @param batchExtractor the batchExtractor to set
	 */
	public void setBatchExtractor(BatchExtractor batchExtractor) {
		this.batchExtractor = batchExtractor;
	}

	/**
	 * @return the batchExtractor
	 */
	public BatchExtractor getBatchExtractor() {
		return batchExtractor;
	}

	public static void main(String[] args) {
	}

}
