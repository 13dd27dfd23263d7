/*
 * Holds one slice of an extractor's items, given as a start offset and a count, and fetches it
 * from the BatchExtractor only on the first hasNext or next call. After that it serves items by an
 * index relative to the slice. BookImpl creates these to describe the pieces of a page, and
 * PageIterator walks them.
 */
package com.valrotra.jCComponents.util.book;

import com.valrotra.jCComponents.util.BatchExtractor;

import java.util.List;
import java.util.NoSuchElementException;

public class BatchListImpl<I> implements BatchList<I> {

    private int start;
    private int batchSize;
    private BatchExtractor batchExtractor;
    /**
     * Stays null until isIterable loads it, and getSize reads it, so getSize relies on an earlier
     * hasNext or next call.
     */
    private List<I> list = null;
    private String type;
    private Object[] batchArgs = null;

    public BatchListImpl(int start, int batchSize,
            BatchExtractor batchExtractor, String type, Object args[]) {

        setStart(start);
        setBatchSize(batchSize);

        this.batchExtractor = batchExtractor;
        this.type = type;
        this.batchArgs = args;
    }

    @Override
    public boolean hasNext(int nextIndex) {
        return isIterable(nextIndex);
    }

    private boolean isIterable(int nextIndex) {
        // the batch is extracted lazily on first access
        if (list == null) {
            // The fetch uses the start, batchSize, type and args held at this moment; changing
            // start or batch size after the load does not fetch again.
            list = batchExtractor.getBatchList(start, batchSize, type, batchArgs);
        }

        return (nextIndex < list.size());
    }

    @Override
    public I next(int nextIndex) {
        if (isIterable(nextIndex)) {
            return list.get(nextIndex);
        } else {
            throw new NoSuchElementException();
        }

    }

    @Override
    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public int getStart() {
        return this.start;
    }

    @Override
    public void setBatchExtractor(BatchExtractor batchExtractor) {
        this.batchExtractor = batchExtractor;
    }

    @Override
    public BatchExtractor getBatchExtractor() {
        return this.batchExtractor;
    }

    @Override
    public int getBatchSize() {
        return this.batchSize;
    }

    @Override
    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    @Override
    public int getSize() {
        return list.size();
    }

}
