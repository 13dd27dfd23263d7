package com.valrotra.jCComponents.util.book;

import com.valrotra.jCComponents.util.BatchExtractor;

/**
 * Utility that is used as part of {@link Book} and {@link Page} in order to 
 * provide an divided interface over a larger set of same type items
 * 
 *
 * @param <I> {@link Object} Generic type
 */
public interface BatchList<I> {

    /**
     * The {@link #setStart(int start)} sets the index of the batch start
     *
     * @param start
     */
    public void setStart(int start);

    /**
     * The {@link #getStart()} returns the start index of the this
     * {@link BatchList}
     */
    public int getStart();

    /**
     * The {@link #getBatchSize()} return the batch size or the limit for the
     * {@link BatchList}
     */
    public int getBatchSize();

    /**
     * The {@link #setBatchSize(int batchSize)} sets the batch size or the limit
     * for the {@link BatchList}
     *
     * @param batchSize
     */
    public void setBatchSize(int batchSize);

    /**
     * The {@link #setBatchExtractor(BatchExtractor batchExtractor)} sets the
     * {@link BatchExtractor} instance to be {@link BatchList} so that it could
     * extract the list from.
     *
     * @param batchExtractor {@link BatchExtractor}
     */
    public void setBatchExtractor(BatchExtractor batchExtractor);

    /**
     * The {@link #getBatchExtractor()} returns the {@link BatchExtractor}
     * the {@link BatchList} extracts its list from
     */
    public BatchExtractor getBatchExtractor();

    /**
     * The {@link #getSize()} returns the total size/set count of the
     * {@link BatchList}
     */
    public int getSize();

    /**
     * The {@link #hasNext(int iterationIndex)} returns true if the list
     * retrieved by the attached {@link BatchExtractor} has an item at the
     * given <b>iterationIndex</b>
     *
     * @param iterationIndex
     */
    public boolean hasNext(int iterationIndex);

    /**
     * The the <b>iterationIndex</b> is relative to the extracted batch and must
     * be in between 0 and {@link #getSize()} - 1
     *
     * @param iterationIndex
     */
    public I next(int iterationIndex);
}
