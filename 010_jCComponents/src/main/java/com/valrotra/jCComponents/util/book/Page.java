/*
 * Declares one page of a book: its position range and number, the item type, and either the slices
 * that make it up with iterators over them, or the page's items as one array.
 */
package com.valrotra.jCComponents.util.book;

import java.util.Iterator;
import java.util.List;

public interface Page<I> {

	public Iterator<I> iterator();

	public Iterator<I> iterator(int startWith);

	public void addBatchList(BatchList<I> batchList);

	public String getType();

	public void setType(String type);

	public int getPageEnd();

	public void setPageEnd(int pageEnd);

	public List<BatchList<I>> getBatches();

	public void setBatches(List<BatchList<I>> batches);

	public int getPageStart();

	public void setPageStart(int pageStart);

	public int getPageNumber();

	public void setPageNumber(int pageNumber);

	public I[] getDataSet();

}
