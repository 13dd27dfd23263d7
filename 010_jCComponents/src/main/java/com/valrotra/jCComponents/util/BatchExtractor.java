/*
 * Supplies paged data: getBatch returns batchSize elements starting at startValue for a named
 * query.
 */
package com.valrotra.jCComponents.util;

import java.util.List;

public interface BatchExtractor {
    public <R> Batch<R> getBatch(int startValue, int batchSize, String queryName);

    public <R> List<R> getBatchList(int startIndex, int batchSize, String iteratorType, Object[] params);

    public int getTotalEntities(String query, Object[] params);
}
