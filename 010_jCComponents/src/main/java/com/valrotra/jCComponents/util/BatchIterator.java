/*
 * Iterator whose elements arrive in batches from a BatchExtractor, with a settable batch size.
 */
package com.valrotra.jCComponents.util;

import java.util.Iterator;

public interface BatchIterator<I> extends Iterator<I>{
	public void setBatchSize(int batchSize);
	
	public int getBatchSize();
	
	public void setBatchExtractor(BatchExtractor batchExtractor);
	
	public BatchExtractor getBatchExtractor();
}
