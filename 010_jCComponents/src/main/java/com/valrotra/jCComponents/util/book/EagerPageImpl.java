/*
 * Holds a page as one array of items fetched eagerly when the page is built. The constructor's
 * setBatches call asks each slice's extractor for its items and joins them in slice order.
 * BookImpl's getNextPage(int) builds these pages. Callers read the items through getDataSet, since
 * this class keeps no slice list and offers no iterator.
 */
package com.valrotra.jCComponents.util.book;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EagerPageImpl<I> implements Page<I> {

    private I[] all = null;
    private int pageStart;
    private int pageNumber;
    private Object[] batchArgs;
    private int pageEnd;
    private String type;

    public EagerPageImpl(int pageStart, int pageEnd, int pageNumber, String type, Object[] batchArgs,
            List<BatchList<I>> batches) {
        super();
        // batchArgs and type must be set before setBatches runs, because that call passes them to
        // every extractor right away.
        this.batchArgs = batchArgs;
        this.setPageNumber(pageNumber);
        this.setPageStart(pageStart);
        this.setPageEnd(pageEnd);
        this.setType(type);
        setBatches(batches);
    }

    @Override
    public I[] getDataSet() {
        return all;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getPageEnd() {
        return pageEnd;
    }

    @Override
    public void setPageEnd(int pageEnd) {
        this.pageEnd = pageEnd;
    }

    @Override
    public List<BatchList<I>> getBatches() {
        return null;
    }

    @Override
    public void setBatches(List<BatchList<I>> batches) {
        // the batches are extracted eagerly into a single data set
        List<I> list = null;
        List<I> data = new ArrayList<I>();
        for (BatchList<I> batch : batches) {
            // Fetches straight through the extractor with the slice's start and size instead of
            // using the slice's own lazy list, so each slice is loaded once here.
            list = batch.getBatchExtractor().getBatchList(batch.getStart(), batch.getBatchSize(), type, batchArgs);
            data.addAll(list);
        }

        // An empty slice list yields an empty array rather than null.
        all = (I[]) data.toArray();
    }

    @Override
    public int getPageStart() {
        return pageStart;
    }

    @Override
    public void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }

    @Override
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public void addBatchList(BatchList<I> batchList) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof EagerPageImpl)) {
            return false;
        }

        EagerPageImpl<I> temp = (EagerPageImpl<I>) obj;

        // Follows the same rule as PageImpl: the same page number and a non-null, equal type.
        if (temp.getType() == null) {
            return false;
        }

        return (this.pageNumber == temp.pageNumber && temp.getType().equals(this.type));
    }

    @Override
    public int hashCode() {
        return 31 * pageNumber + (type == null ? 0 : type.hashCode());
    }

    @Override
    public Iterator<I> iterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator<I> iterator(int startWith) {
        throw new UnsupportedOperationException();
    }

}
