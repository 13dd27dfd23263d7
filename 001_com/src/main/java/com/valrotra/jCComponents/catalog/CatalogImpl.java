/*
 * Mutable catalog whose source is fixed at construction and whose list of rewrite rules starts
 * empty and can be replaced.
 */
package com.valrotra.jCComponents.catalog;

import com.valrotra.jCComponents.datastructure.Source;

import java.util.ArrayList;
import java.util.List;

public class CatalogImpl implements Catalog{
	private List<ReWriteUri> reWriteUris = new ArrayList<>(5);
	private Source source;

	public CatalogImpl(Source source) {
		this.source = source;
	}

	@Override
	public List<ReWriteUri> getReWriteUris() {
		// Returns the field itself, so callers that add rules to the list change this catalog
		// directly.
		return reWriteUris;
	}

	public void setReWriteUris(List<ReWriteUri> reWriteUris) {
		this.reWriteUris = reWriteUris;
	}

	@Override
	public Source getSource() {
		return source;
	}
}
