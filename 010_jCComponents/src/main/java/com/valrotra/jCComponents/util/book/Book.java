/*
 * Declares a paged reader over the items that a list of BatchExtractor sources yield for one type.
 * A book is itself an Iterator over all items, and it also hands out Page objects either in
 * sequence or by page number.
 */
package com.valrotra.jCComponents.util.book;

import java.util.Iterator;

/**
 * The utility interface {@link Book} is used to cover any type entity which can
 * be extracted by {@link com.valrotra.jCComponents.util.BatchExtractor}.
 * {@link Book} could be treated as book/copy and it contains {@link Page}
 * which can be considered as page in the book.
 *
 */
public interface Book<I> extends Iterator<I>{

    /**
     * <p>
     * The {@link #getNextPage()} returns the next page till reaches to the end
     * of the pages list for the book, after which it returns null.</p>
     * <h1>Behaviors : can be performed on the {@link Page} are:</h1>
     *
     * <ul>
     * <li> From the {@link Page}, if aim is only retrieving the data, traverse
     * it with an iterator:<br>
     * <b>
     * Iterator it = page.iterator(startWith);<br>
     * while(it.hasNext()){<br>
     * Object obj = it.next();<br>
     * }</b><br>
     * where startWith is the index to start/resume the iteration with inside
     * the {@link Page}.
     * </li>
     *
     * <li> From the book, the {@link Book} itself is an {@link Iterator}:<br>
     * <b> Iterator it = book;<br>
     * while(it.hasNext()){<br>
     * Object obj = it.next();<br>
     * }</b></li>
     * </ul>
     *
     * {@link #getNextPage(int)} returns the {@link Page} of the given page
     * number, which must be greater than 0 and not greater than
     * {@link #getTotalPages()}, otherwise it throws a {@link RuntimeException}.
     * From that {@link Page} the data is read with {@link Page#getDataSet()}.
     *
     */
    public Page<I> getNextPage();

    public Page<I> getNextPage(int pageNumber);

    /**
     * In BookImpl, true while getNextPage() has handed out fewer pages than getTotalPages().
     */
    public boolean hasPage();

    public int getRunningPageNumber();

    /**
     * In BookImpl, moves on to the next sequential page and points item iteration at its start.
     */
    public void triggerNextPage();

    public int getTotalPages();

    /**
     * In BookImpl, restarts item iteration at the start of the current page without fetching a new
     * one; resetPage(int) resumes from a given index instead.
     */
    public void resetPage();

    public void setAutoPageTrigger(boolean autoPageTrigger);

    public void reset();

    public void resetPage(int startWith);

    public Book<I> clone();

    public int getTotalEntities();
    
}
