/*
 * Holds a page as a list of lazily loaded BatchList slices that callers walk through PageIterator,
 * so nothing is fetched until an iterator asks for items. BookImpl's sequential getNextPage()
 * builds these, and equals compares only page number and type.
 */
package com.valrotra.jCComponents.util.book;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PageImpl<I> implements Page<I> {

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
        return batches;
    }

    @Override
    public void setBatches(List<BatchList<I>> batches) {
        this.batches = batches;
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

    /**
     * Each call to iterator() wraps a fresh iterator over this list, but the BatchListImpl objects
     * inside are shared, so items loaded by one walk are reused by the next.
     */
    private List<BatchList<I>> batches = null;
    private int pageStart;
    private int pageNumber;
    private int pageEnd;
    private String type;

    public PageImpl(int pageStart, int pageEnd, int pageNumber, String type,
            List<BatchList<I>> batches) {
        super();

        this.setPageNumber(pageNumber);
        this.setPageStart(pageStart);
        this.setPageEnd(pageEnd);
        this.setType(type);
        setBatches(batches);
    }

    public PageImpl(int pageStart, int pageEnd, int pageNumber, String type) {
        // Starts with an empty list so that addBatchList can append slices later.
        this(pageStart, pageEnd, pageNumber, type, new ArrayList<BatchList<I>>(1));
    }

    @Override
    public void addBatchList(BatchList<I> batchList) {
        this.batches.add(batchList);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof PageImpl)) {
            return false;
        }

        PageImpl<I> temp = (PageImpl<I>) obj;

        // Two pages are equal when page number and type match; when the other page's type is null,
        // the pages are never equal.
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
    public I[] getDataSet() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator<I> iterator() {
        return new PageIterator<I>(this.getBatches().iterator());
    }

    @Override
    public Iterator<I> iterator(int startWith) {
        // startWith is the item index to resume at inside the page; PageIterator maps it onto the
        // slices.
        return new PageIterator<I>(this.getBatches().iterator(), startWith);
    }
}
