/*
 * Splits the combined items of several extractors into fixed-size pages, treating the extractors
 * as one run laid end to end in list order. The constructor asks each extractor for its count
 * once. getNextPage() then moves a shared cursor, made of an extractor index and a start offset,
 * forward, while getNextPage(int) recomputes from page 1 without touching that cursor. hasNext and
 * next read items through sequential pages and move on when one runs out if autoPageTrigger is
 * set; reset rewinds the cursor.
 */
package com.valrotra.jCComponents.util.book;

import com.valrotra.jCComponents.util.BatchExtractor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class BookImpl<I> implements Book<I>{

	private int pageSize;
	private List<? extends BatchExtractor> extractors = null;
	private String type;
	private Object[] batchArgs;
	private Iterator<I> current;
	private Page<I> currentPage;
	private int totalPages = 0;
	private int runningExtractorIndex = 0;
	private int runningExtractorStart = 0;
	private int runningExtractorEnd = 0;
	private int runningPageNumber = 0;
	private boolean autoPageTrigger = true;
	/**
	 * Per-extractor counts cached at construction, indexed like extractors; page splitting reads
	 * these rather than asking the extractors again.
	 */
	private int extractorTotalEntities[] = null;
	private int totalTypeEntries = 0;

	public BookImpl(int pageSize, List<? extends BatchExtractor> extractors, String type, Object[] batchArgs) {
		this(pageSize, extractors, type, batchArgs, true);
	}

	public BookImpl(int pageSize, List<? extends BatchExtractor> extractors, String type, Object[] batchArgs,
			boolean autoPageTrigger) {
		super();
		this.pageSize = pageSize;
		this.extractors = extractors;
		this.type = type;
		this.batchArgs = batchArgs;
		this.autoPageTrigger = autoPageTrigger;

		extractorTotalEntities = new int[extractors.size()];
		totalTypeEntries = calculateTotalTypeEntries();
		// Rounds up, so a partly filled last page counts: 25 entries with pageSize 10 gives 3
		// pages, and 0 entries gives 0.
		totalPages = (int) Math.ceil(totalTypeEntries / (pageSize * 1.0));

	}

	private int calculateTotalTypeEntries() {
		int total = 0;

		for (int i = 0; i < extractors.size(); i++) {
			extractorTotalEntities[i] = extractors.get(i).getTotalEntities(type, batchArgs);
			total += extractorTotalEntities[i];
		}
		return total;
	}

	private boolean isIterable() {
		if (totalPages == 0)
			return false;

		if (current == null) {
			setCurrent();
		}
		if (current.hasNext())
			return true;

		// Skips pages whose iterator is empty; with autoPageTrigger off, iteration stops at the
		// end of the current page until triggerNextPage is called.
		while (autoPageTrigger && hasPage()) {
			setCurrent();
			if (current.hasNext())
				return true;
		}

		return false;
	}

	public boolean hasNext() {
		return isIterable();
	}

	public I next() {
		if (isIterable()) {
			return current.next();
		} else {
			throw new NoSuchElementException();
		}
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

	public Page<I> getNextPage(int reqPageNumber) {
		if (reqPageNumber > 0 && reqPageNumber <= totalPages) {

			int rpn = 0;//running page number
			int rei = 0;//running extractor pointer index
			int ree = 0;//running extractor pointer end index
			int res = 0;//running extractor pointer start index

			int totalEntities = extractorTotalEntities[rei];
			BatchExtractor extractor = extractors.get(rei);

			List<BatchList<I>> batches = new ArrayList<BatchList<I>>(3);
			int pageData; // count of entries collected for the current page
			// Replays the split page by page from the first extractor, so the offsets reached for
			// the requested page match what getNextPage() would produce; only that page's slices
			// are kept.
			for (int i = 0; i < reqPageNumber; i++) // here i represents current page of a book
			{
				rpn++;
				pageData = 0;

				while (pageData != pageSize) {
					ree = res + pageSize - pageData;

					// Example with counts 7 and 8 and pageSize 5: page 1 takes (start 0, count 5);
					// page 2 takes (start 5, count 2) from the first extractor, then (start 0,
					// count 3) from the second.
					if (ree < totalEntities) {
						pageData = (pageData + ree - res);

						if (reqPageNumber == rpn)
							batches.add(new BatchListImpl<I>(res, ree - res, extractor, type, batchArgs));

						res = ree;
					} else {
						ree = totalEntities;
						pageData = (pageData + ree - res);

						if (reqPageNumber == rpn)
							batches.add(new BatchListImpl<I>(res, pageData, extractor, type, batchArgs));

						res = 0;
						rei++;

						if (rei == extractors.size())
							break;

						totalEntities = extractorTotalEntities[rei];
						extractor = extractors.get(rei);
					}

				}
			}

			return new EagerPageImpl<I>((reqPageNumber - 1) * pageSize, (reqPageNumber * pageSize - 1), reqPageNumber,
					type, batchArgs, batches);
		} else {
			throw new RuntimeException("Unsupported Page.........");
		}
	}

	public Page<I> getNextPage() {
		Page<I> page = null;
		if (hasPage()) {
			runningPageNumber++;
			List<BatchList<I>> batches = new ArrayList<BatchList<I>>(3);

			int pageData = 0; // want to extract total page data
			while (pageData != pageSize) {
				int totalEntities = extractorTotalEntities[runningExtractorIndex];
				runningExtractorEnd = runningExtractorStart + pageSize - pageData;

				BatchExtractor extractor = extractors.get(runningExtractorIndex);
				BatchList<I> bl = null;

				// Splits the same way as getNextPage(int), but the cursor fields persist between
				// calls, so each call continues where the last page ended.
				if (runningExtractorEnd >= totalEntities) {
					runningExtractorEnd = totalEntities;
					pageData = (pageData + runningExtractorEnd - runningExtractorStart);
					bl = new BatchListImpl<I>(runningExtractorStart, pageData, extractor, type, batchArgs);

					runningExtractorStart = 0;
					runningExtractorIndex++;
				} else {
					pageData = (pageData + runningExtractorEnd - runningExtractorStart);
					bl = new BatchListImpl<I>(runningExtractorStart, runningExtractorEnd - runningExtractorStart,
							extractor, type, batchArgs);

					runningExtractorStart = runningExtractorEnd;
				}

				// An extractor with zero entries still advances the cursor but adds no slice to
				// the page.
				if (totalEntities != 0)
					batches.add(bl);

				// Stops the loop once every extractor is used, since the last page may hold fewer
				// than pageSize entries.
				if (runningExtractorIndex == extractors.size())
					break;

			}

			page = new PageImpl<I>((runningPageNumber - 1) * pageSize, (runningPageNumber * pageSize - 1),
					runningPageNumber, type, batches);
		}

		return page;
	}

	public boolean hasPage() {
		return runningPageNumber < totalPages;
	}

	private void setCurrent() {

		currentPage = getNextPage();
		// getNextPage() returns null once hasPage() is false, so this step needs a remaining page
		// before it runs.
		current = currentPage.iterator();
	}

	public int getRunningPageNumber() {
		return runningPageNumber;
	}

	public void triggerNextPage() {
		setCurrent();
	}

	public void setAutoPageTrigger(boolean autoPageTrigger) {
		this.autoPageTrigger = autoPageTrigger;
	}

	public void resetPage() {
		current = currentPage.iterator();
	}

	public void resetPage(int startWith) {
		current = currentPage.iterator(startWith);
	}

	public int getTotalPages() {
		return totalPages;
	}

	/**
	 * Rewinds the shared cursor so that page 1 and its first item come next; the cached counts and
	 * page total are kept.
	 */
	public void reset() {
		current = null;
		currentPage = null;
		runningExtractorIndex = 0;
		runningExtractorStart = 0;
		runningExtractorEnd = 0;
		runningPageNumber = 0;
	}

	@Override
	public Book<I> clone() {
		return new BookImpl<I>(pageSize, extractors, type, batchArgs, autoPageTrigger);
	}

	public int getTotalEntities() {
		return totalTypeEntries;
	}

}
