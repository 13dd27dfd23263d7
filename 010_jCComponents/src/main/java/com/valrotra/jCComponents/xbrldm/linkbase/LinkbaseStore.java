/*
 * Joins the fetch and add sides with GenericStore and BatchExtractor into one store type.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.util.BatchExtractor;
import com.valrotra.jCComponents.xbrldm.store.GenericStore;

public interface LinkbaseStore extends LinkbaseFetchStore, LinkbaseAddStore, GenericStore, BatchExtractor {
}
