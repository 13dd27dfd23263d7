package com.valrotra.jCComponents.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SortedIterator<I extends Comparable<I>> implements Iterator<I> {

	private List<Iterator<I>> listOfIterators = null;
	private List<I> toCompare = null;
	private int iteratorIndexToNext = -1;


	public SortedIterator(List<Iterator<I>> listOfIterators) {
		this.listOfIterators = listOfIterators;
		initToCompare();
	}

	private void initToCompare() {

		toCompare = new ArrayList<I>(listOfIterators.size()); // To compare the
																// top element
																// on each
																// iterator
		for (int i = listOfIterators.size() - 1; i >= 0; i--) {

			// Get the top elements of the iterators, kept at the same index as their iterator
			if (!listOfIterators.get(i).hasNext()) {
				listOfIterators.remove(i);
			} else {
				toCompare.add(0, listOfIterators.get(i).next());
			}

		}
	}

	@Override
	public boolean hasNext() {

		return toCompare.size() != 0;

	}

	@Override
	public I next() {
		return findMin();
	}

	private I findMin() {
		// Find the smallest value
		I min = toCompare.get(0);
		iteratorIndexToNext = 0;
		for (int i = 0; i < toCompare.size(); i++) {
			if (toCompare.get(i).compareTo(min) < 0) {
				min = toCompare.get(i);
				iteratorIndexToNext = i;
			}
		}

		// Replace the min value in toCompare by the next
		// element of the iterator it came from
		if(listOfIterators.get(iteratorIndexToNext).hasNext()){
			toCompare.set(iteratorIndexToNext, listOfIterators.get(iteratorIndexToNext).next());
		}
		else{
			listOfIterators.remove(iteratorIndexToNext);
			toCompare.remove(iteratorIndexToNext);	
			iteratorIndexToNext=-1;
		}
		

		return min;

	}

	@Override
	public void remove(){
		
	}

}
