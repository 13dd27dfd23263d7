/*
 * Pairs an iterator over one fetched batch with a noBatches flag. BatchIteratorImpl counts the
 * elements it returns only when the flag is false.
 */
package com.valrotra.jCComponents.util;

import java.util.Iterator;

public class Batch<I> {
    private boolean noBatches;
    private Iterator<I> iterator;

    public boolean noBatches() {
        return this.noBatches;
    }

    public void setNoBatches(boolean noBatches) {
        this.noBatches = noBatches;
    }

    public Iterator<I> getIterator() {
        return this.iterator;
    }

    public void setIterator(Iterator<I> iterator) {
        this.iterator = iterator;
    }

    public Batch(Iterator<I> iterator, boolean noBatches) {
        this.iterator = iterator;
        this.noBatches = noBatches;
    }

    /**
     * Defaults noBatches to false, so elements are counted.
     */
    public Batch(Iterator<I> iterator) {
        this(iterator, false);
    }

}
